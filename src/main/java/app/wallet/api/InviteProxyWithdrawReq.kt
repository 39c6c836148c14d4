/*
 * Withdrawal request naming a target user and a whole-number amount; both values are required.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

data class InviteProxyWithdrawReq (
    //被提现人uid
    @SerializedName("targetUid")
    val targetUid: Long,
    @SerializedName("amount")
    val amount: Long
){
}
