/*
 * Request body serialized by Gson that reports one task action. Object id and value default to 0
 * and, being private, are set only through the two setters.
 */
package com.lanlatix.weparty.module.task

import com.google.gson.annotations.SerializedName

data class UserTaskActionReq(
    @SerializedName("actionType")
    val actionType: Int,
    @SerializedName("actionObjectId")
    private var actionObjectId: Long = 0,
    @SerializedName("actionValue")
    private var actionValue: Long = 0,
) {
    fun setActionValue(value: Long) {
        this.actionValue = value
    }

    fun setActionObjectId(value: Long) {
        this.actionObjectId = value
    }

}
