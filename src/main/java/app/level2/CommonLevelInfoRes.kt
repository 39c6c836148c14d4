/*
 * Response wrapper holding an optional CommonLevelInfo plus private dailyScore and roomMemberSort;
 * with every field defaulted, absent JSON keys leave null or zero.
 */
package app.level2

import com.lanlatix.weparty.module.level.data.CommonLevelInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CommonLevelInfoRes(
    @GsonNullable
    @SerializedName("commonLevelInfo")
    val commonLevelInfo: CommonLevelInfo? = null,
    @SerializedName("dailyScore")
    private val dailyScore: Long = 0L,
    @SerializedName("roomMemberSort")
    private val roomMemberSort: Int = 0
)
