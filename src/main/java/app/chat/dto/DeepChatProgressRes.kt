/*
 * Gson-mapped progress response holding an optional activity ID and today's earned diamond count.
 */
package app.chat.dto

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class DeepChatProgressRes(

    // 活动 ID，可为空。
    @GsonNullable
    @SerializedName("activityId")
    var activityId: Long?,

    // 今日获得的钻石数
    @SerializedName("todayEarnedDiamonds")
    var todayEarnedDiamonds: Long
) {

    /**
     * 是否包含活动 ID
     */
    fun hasActivityId(): Boolean {
        // Any non-null ID counts, including zero.
        return activityId != null
    }

}
