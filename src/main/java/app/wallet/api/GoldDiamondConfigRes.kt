/*
 * Wallet entry flags plus a loosely typed list; showWithdrawal is read from the JSON key
 * showWithdraw, and list elements stay untyped Any values.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

data class GoldDiamondConfigRes (
    @SerializedName("showWithdraw")
    var showWithdrawal:Boolean, //是否显示提现入口
    @SerializedName("showExchange")
    var showExchange:Boolean, //是否显示金币兑钻石入口
    @SerializedName("diamondConfigList")
    var diamondConfigList:MutableList<Any>,  //金币兑钻石界面
){
}
