/*
 * Wraps the intDataValue1 number; isFlag is true only when it equals exactly 1.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class NewUserCustomerAcceptanceContent(
    @SerializedName("intDataValue1")
    private val flag: Long
) : DiffItem() {
    val isFlag: Boolean
        get() = flag == 1L
}
