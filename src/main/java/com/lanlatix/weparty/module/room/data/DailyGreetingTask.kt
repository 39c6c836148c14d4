/*
 * Describes one daily greeting task with progress counters, icon URLs and a jump link. Gson reads
 * it from JSON, it is parcelable, and it can be used as a diffable list item.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.diff.DiffableItem
import kotlinx.parcelize.Parcelize

/**
 * When built from Kotlin, missing values fall back to empty strings, an empty icon list and zero
 * for both progress and target.
 */
@Parcelize
data class DailyGreetingTask(
    @SerializedName("taskDesc")
    val taskDesc: String = "",
    @SerializedName("taskDimensionProgress")
    val taskDimensionProgress: Long = 0,
    @SerializedName("taskDimensionTarget")
    val taskDimensionTarget: Long = 0,
    @SerializedName("taskIconUrl")
    val taskIconUrl: List<String> = emptyList(),
    @SerializedName("taskJumpUrl")
    val taskJumpUrl: String = "",
    @SerializedName("taskName")
    val taskName: String = "",
    @SerializedName("taskTag")
    val taskTag: String = "",
) : Parcelable, DiffableItem {
    /**
     * Returns true for any other DailyGreetingTask, whatever its fields, so two tasks with
     * different names still match as the same item.
     */
    override fun areItemsTheSame(newItem: Any): Boolean = newItem is DailyGreetingTask
}
