/*
 * Holds the list of DailyTaskInfo read from the JSON key dailyTaskInfoList and exposes it
 * read-only through a getter. Equality, hash and text all come from that one list.
 */
package com.lanlatix.weparty.module.task

import com.google.gson.annotations.SerializedName

class BatchDailyTaskInfoRes {
    @SerializedName("dailyTaskInfoList")
    private var dailyTaskInfoList: List<DailyTaskInfo> = emptyList()

    fun getDailyTaskInfoList() = dailyTaskInfoList

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchDailyTaskInfoRes) return false

        if (dailyTaskInfoList != other.dailyTaskInfoList) return false

        return true
    }

    override fun hashCode(): Int {
        return dailyTaskInfoList.hashCode()
    }

    override fun toString(): String {
        return "BatchDailyTaskInfoRes(dailyTaskInfoList=$dailyTaskInfoList)"
    }
}
