/*
 * Purchase notice; seqId is read from the lowercase JSON key seqid.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

data class UserPurchaseCoinNotify (
    @SerializedName("uid")
    var uid:Long,
    @SerializedName("seqid")
    var seqId:Long
){

}
