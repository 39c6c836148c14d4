/*
 * Maps rocket levels and ranks to drawables, colors, strings and video URLs, and computes a
 * calendar-year difference. The level lookups share one rule: LEVE2 through LEVE4 match exactly,
 * any level from LEVE5's value up to Int.MAX_VALUE gets the fifth-level resource, and every other
 * value falls back to the first-level one. Video paths are built as relative paths and turned into
 * full URLs by getOssService().getUrl.
 */
package rocket

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.oss.getOssService
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.rocket.RocketLevel
import java.util.Calendar

object RocketUtils {

    /**
     * when tests its branches in order, so the exact LEVE2–LEVE4 matches are tried before the
     * open-ended LEVE5 range.
     */
    fun getEntranceIcon(level: Int): Int {
        return when (level) {
            RocketLevel.LEVE2.level -> R.drawable.game_rocket_entrance_2_ic
            RocketLevel.LEVE3.level -> R.drawable.game_rocket_entrance_3_ic
            RocketLevel.LEVE4.level -> R.drawable.game_rocket_entrance_4_ic
            in RocketLevel.LEVE5.level..Int.MAX_VALUE -> R.drawable.game_rocket_entrance_5_ic
            else -> R.drawable.game_rocket_entrance_1_ic
        }
    }

    /**
     * Only the file name varies; an unmatched level yields the URL for
     * "/room_rocket/room_rocket_entrance_level1.tcmp4".
     */
    fun getEntranceVideoName(level: Int): String {
        val videoName = when (level) {
            RocketLevel.LEVE2.level -> "room_rocket_entrance_level2.tcmp4"
            RocketLevel.LEVE3.level -> "room_rocket_entrance_level3.tcmp4"
            RocketLevel.LEVE4.level -> "room_rocket_entrance_level4.tcmp4"
            in RocketLevel.LEVE5.level..Int.MAX_VALUE -> "room_rocket_entrance_level5.tcmp4"
            else -> "room_rocket_entrance_level1.tcmp4"
        }
        return getOssService().getUrl("/room_rocket/$videoName")
    }

    /**
     * 获取发射仓视频
     */
    fun getLaunchPodVideo(): String {
        return getOssService().getUrl("/activity/rocket/rocket_launch_pod_1.mp4")
    }

    /**
     * 根据等级获取发射仓视频
     * @param level 火箭等级
     */
    fun getLaunchPodVideoForLevel(level: RocketLevel): String {
        // The level number goes straight into the file name, with no range fallback: a level whose
        // value is 3 gives "/activity/rocket/level3_rocket_launch_pod_v5.mp4".
        return getOssService().getUrl("/activity/rocket/level${level.level}_rocket_launch_pod_v5.mp4")
    }

    /**
     * 根据等级获取发射视频
     * @param level 火箭等级
     */
    fun getLaunchVideoForLevel(level: RocketLevel): String {
        return getOssService().getUrl("/activity/rocket/level${level.level}_rocket_launch_v7.mp4")
    }

    /**
     * Returns two resolved color ints, not resource ids; the fallback shares its first color with
     * LEVE2 and differs only in the second.
     */
    fun getGradientColors(level: Int): IntArray {
        return when (level) {
            RocketLevel.LEVE2.level -> intArrayOf(ResourceHelper.getColor(R.color.color_FF3041FF), ResourceHelper.getColor(R.color.color_FFA19EFF))
            RocketLevel.LEVE3.level -> intArrayOf(ResourceHelper.getColor(R.color.color_FFA42CFF), ResourceHelper.getColor(R.color.color_FFCDA9FF))
            RocketLevel.LEVE4.level -> intArrayOf(ResourceHelper.getColor(R.color.color_FFFF4830), ResourceHelper.getColor(R.color.color_FFFFAD9E))
            in RocketLevel.LEVE5.level..Int.MAX_VALUE -> intArrayOf(ResourceHelper.getColor(R.color.color_FFFF9730), ResourceHelper.getColor(R.color.color_FFFFE59E))
            else -> intArrayOf(ResourceHelper.getColor(R.color.color_FF3041FF), ResourceHelper.getColor(R.color.color_FF9EE5FF))
        }
    }

    /**
     * Ranks 1 to 3 get their own top label; zero, negative and larger ranks all get the
     * online-user string.
     */
    fun getRankLabel(rank: Int) = when (rank) {
        1 -> ResourceHelper.getString(R.string.game_rocket_top1)
        2 -> ResourceHelper.getString(R.string.game_rocket_top2)
        3 -> ResourceHelper.getString(R.string.game_rocket_top3)
        else -> ResourceHelper.getString(R.string.game_rocket_online_user)
    }

    fun getLevelIcon(level: Int) = when (level) {
        RocketLevel.LEVE2.level -> R.drawable.game_rocket_level_2_ic
        RocketLevel.LEVE3.level -> R.drawable.game_rocket_level_3_ic
        RocketLevel.LEVE4.level -> R.drawable.game_rocket_level_4_ic
        in RocketLevel.LEVE5.level..Int.MAX_VALUE -> R.drawable.game_rocket_level_5_ic
        else -> R.drawable.game_rocket_level_1_ic
    }

    /**
     * Unlike getGradientColors, this returns a color resource id, which the caller must resolve.
     */
    fun getLevelColor(level: Int) = when (level) {
        RocketLevel.LEVE2.level -> R.color.color_E00A1559
        RocketLevel.LEVE3.level -> R.color.color_E0400A59
        RocketLevel.LEVE4.level -> R.color.color_E0590A0A
        in RocketLevel.LEVE5.level..Int.MAX_VALUE -> R.color.color_E059320A
        else -> R.color.color_E00A2359
    }

    fun getHeadlineVideo(rocketLevel: RocketLevel): String {
        // When ScreenUtils.isLargeLayout() is true, the _rtl variant of the headline file is
        // chosen.
        return if (ScreenUtils.isLargeLayout()) getOssService().getUrl("/activity/rocket/rocket_headline_level${rocketLevel.level}_rtl.tcmp4")
            else getOssService().getUrl("/activity/rocket/rocket_headline_level${rocketLevel.level}.tcmp4")
    }

    /**
     * Subtracts calendar years in the default time zone, so it counts year boundaries rather than
     * full years: a timestamp from the last day of the previous year gives 1.
     */
    fun getYearsSince(timeMillis: Long): Int {
        val nowCal = Calendar.getInstance().apply {
            this.timeInMillis = System.currentTimeMillis()
        }
        val currentYear = nowCal.get(Calendar.YEAR)
        val targetCal = Calendar.getInstance().apply {
            this.timeInMillis = timeMillis
        }
        val targetYear = targetCal.get(Calendar.YEAR)
        val diffYear = currentYear - targetYear
        // A target later than now takes one more off, so a moment later in the current year gives
        // -1.
        val isBefore = nowCal.before(targetCal)
        return if (isBefore) diffYear - 1
        else diffYear
    }

}
