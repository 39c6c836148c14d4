/*
 * Holds task settings that Gson fills from JSON keys matching each field name: activity codes,
 * task ids, coin and diamond amounts, display flags and a new-user time. A key missing from the
 * JSON leaves its field at the zero or false value set here. Only some fields have getters; the
 * others are read only by equals, hashCode and toString. Any two configs with the same seventeen
 * values are equal and hash alike, so they can be compared or deduplicated by content.
 */
package com.lanlatix.weparty.module.task

import com.google.gson.annotations.SerializedName

class TaskConfig {
    @SerializedName("advancedTaskActivityCode")
    private var advancedTaskActivityCode: Int = 0

    fun getAdvancedTaskActivityCode(): Int {
        return advancedTaskActivityCode
    }

    @SerializedName("dailyOtherTasksActivityCode")
    private var dailyOtherTasksActivityCode: Int = 0

    fun getDailyOtherTasksActivityCode() = dailyOtherTasksActivityCode

    /**
     * These task id fields have no getter and stay at 0 when the server omits them.
     */
    @SerializedName("dailyPrivateChatDrillingTaskId")
    private var dailyPrivateChatDrillingTaskId = 0

    @SerializedName("dayGiftDiamondCollectionTaskId")
    private var dayGiftDiamondCollectionTaskId = 0

    @SerializedName("gender")
    private var gender = 0

    @SerializedName("monthTotalDrillingTaskId")
    private var monthTotalDrillingTaskId = 0

    /**
     * Unlike most fields this is a Long. equals compares it by value, and hashCode folds it
     * through Long.hashCode.
     */
    @SerializedName("newUserTime")
    private var newUserTime: Long = 0

    fun getNewUserTime(): Long {
        return newUserTime
    }

    @SerializedName("newbieTaskActivityCode")
    private var newbieTaskActivityCode: Int = 0

    fun getNewbieTaskActivityCode(): Int {
        return newbieTaskActivityCode
    }

    @SerializedName("normalAccount")
    private var normalAccount: Boolean = false

    fun isNormalAccount(): Boolean {
        return normalAccount
    }

    /**
     * The plain coin and diamond amounts are kept separate from the women-prefixed amounts below.
     * Neither pair has a getter.
     */
    @SerializedName("taskCoins")
    private var taskCoins = 0

    @SerializedName("taskDiamond")
    private var taskDiamond = 0

    @SerializedName("weeklyTotalDrillingTaskId")
    private var weeklyTotalDrillingTaskId = 0

    @SerializedName("womenTaskCoins")
    private var womenTaskCoins = 0

    @SerializedName("womenTaskDiamond")
    private var womenTaskDiamond = 0

    @SerializedName("womenTaskShow")
    private var womenTaskShow = false

    @SerializedName("womenPrivateChatShow")
    private var womenPrivateChatShow = false

    fun isWomenPrivateChatShow(): Boolean {
        return womenPrivateChatShow
    }

    /**
     * A Long amount that defaults to 0 when the key is absent.
     */
    @SerializedName("womenPrivateChatEarningsDiamond")
    private var womenPrivateChatEarningsDiamond: Long = 0

    fun getWomenPrivateChatEarningsDiamond(): Long {
        return womenPrivateChatEarningsDiamond
    }

    /**
     * Compares all seventeen fields one by one and stops at the first difference. Any field added
     * later must be added here and to hashCode together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskConfig) return false

        if (advancedTaskActivityCode != other.advancedTaskActivityCode) return false
        if (dailyOtherTasksActivityCode != other.dailyOtherTasksActivityCode) return false
        if (dailyPrivateChatDrillingTaskId != other.dailyPrivateChatDrillingTaskId) return false
        if (dayGiftDiamondCollectionTaskId != other.dayGiftDiamondCollectionTaskId) return false
        if (gender != other.gender) return false
        if (monthTotalDrillingTaskId != other.monthTotalDrillingTaskId) return false
        if (newUserTime != other.newUserTime) return false
        if (newbieTaskActivityCode != other.newbieTaskActivityCode) return false
        if (normalAccount != other.normalAccount) return false
        if (taskCoins != other.taskCoins) return false
        if (taskDiamond != other.taskDiamond) return false
        if (weeklyTotalDrillingTaskId != other.weeklyTotalDrillingTaskId) return false
        if (womenTaskCoins != other.womenTaskCoins) return false
        if (womenTaskDiamond != other.womenTaskDiamond) return false
        if (womenTaskShow != other.womenTaskShow) return false
        if (womenPrivateChatShow != other.womenPrivateChatShow) return false
        return womenPrivateChatEarningsDiamond == other.womenPrivateChatEarningsDiamond
    }

    /**
     * Starts from the first field, then multiplies by 31 and adds the next field each step. For
     * example, codes 1 and 2 give 31*1+2=33 after two steps. Int fields are added as they are.
     * Long and Boolean fields go through their hashCode, so true and false add different
     * constants. Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = advancedTaskActivityCode
        result = 31 * result + dailyOtherTasksActivityCode
        result = 31 * result + dailyPrivateChatDrillingTaskId
        result = 31 * result + dayGiftDiamondCollectionTaskId
        result = 31 * result + gender
        result = 31 * result + monthTotalDrillingTaskId
        result = 31 * result + newUserTime.hashCode()
        result = 31 * result + newbieTaskActivityCode
        result = 31 * result + normalAccount.hashCode()
        result = 31 * result + taskCoins
        result = 31 * result + taskDiamond
        result = 31 * result + weeklyTotalDrillingTaskId
        result = 31 * result + womenTaskCoins
        result = 31 * result + womenTaskDiamond
        result = 31 * result + womenTaskShow.hashCode()
        result = 31 * result + womenPrivateChatShow.hashCode()
        result = 31 * result + womenPrivateChatEarningsDiamond.hashCode()
        return result
    }

    /**
     * Lists every field by name for logging.
     */
    override fun toString(): String {
        return "TaskConfig(advancedTaskActivityCode=$advancedTaskActivityCode, dailyOtherTasksActivityCode=$dailyOtherTasksActivityCode, dailyPrivateChatDrillingTaskId=$dailyPrivateChatDrillingTaskId, dayGiftDiamondCollectionTaskId=$dayGiftDiamondCollectionTaskId, gender=$gender, monthTotalDrillingTaskId=$monthTotalDrillingTaskId, newUserTime=$newUserTime, newbieTaskActivityCode=$newbieTaskActivityCode, normalAccount=$normalAccount, taskCoins=$taskCoins, taskDiamond=$taskDiamond, uid=$weeklyTotalDrillingTaskId, womenTaskCoins=$womenTaskCoins, womenTaskDiamond=$womenTaskDiamond, womenTaskShow=$womenTaskShow, womenPrivateChatShow=$womenPrivateChatShow, womenPrivateChatEarningsDiamond=$womenPrivateChatEarningsDiamond)"
    }

}
