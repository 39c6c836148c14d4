/*
 * A diff item wrapping one Long value; two items have the same contents only when both are
 * IntDataItem holding that same value.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

class IntDataItem(
    @SerializedName("intDataValue1") private val intData: Long
) : DiffItem() {
    fun isValueOne(): Boolean = intData.toInt() == 1

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return (newItem as? IntDataItem)?.intData == intData ?: false
    }
}
