/*
 * Pairs a user id with an integer mic status, extending BaseEntity.
 */
package app.cocos.data

import com.google.gson.annotations.SerializedName

data class OpMicStatusData(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("status")
    val status: Int,
) : BaseEntity()
