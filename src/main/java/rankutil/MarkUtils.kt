package rankutil

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.lanlatix.frame.oss.ossService
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.rank.constant.RankTimeType
import com.lanlatix.weparty.module.rank.constant.RankType
import com.lanlatix.weparty.module.rank.resource.Top

/**
 * Resources of the rank marks and rank tags: board and cycle names, the static mark layouts and
 * backgrounds per board (wealth: top gifters, charm: top star, room: top party) and top, and the
 * SVGA files of the dynamic mark types.
 */
object MarkUtils {

    /** Board types as the rank tags read them: 1 charm, 2 wealth, 5 game, any other the room board. */
    @StringRes
    fun getRankBoardTypeNameRes(rankBoardType: Int): Int = when (rankBoardType) {
        1 -> R.string.rank_board_charm
        2 -> R.string.rank_board_wealth
        5 -> R.string.rank_board_game
        else -> R.string.rank_board_room
    }

    @StringRes
    fun getCycleTypeNameRes(cycleType: Int): Int = when (RankTimeType.fromType(cycleType)) {
        RankTimeType.DAILY -> R.string.rank_cycle_daily
        RankTimeType.WEEKLY -> R.string.rank_cycle_weekly
        RankTimeType.MONTHLY -> R.string.rank_cycle_monthly
    }

    @StringRes
    fun getTimeTypeRes(timeType: Int): Int = getCycleTypeNameRes(timeType)

    @StringRes
    fun getRankRes(top: Top): Int = when (top) {
        Top.TOP1 -> R.string.rank_mark_top1
        Top.TOP2 -> R.string.rank_mark_top2
        Top.TOP3 -> R.string.rank_mark_top3
        Top.TOP4 -> R.string.rank_mark_top4
        Top.TOP5 -> R.string.rank_mark_top5
    }

    @LayoutRes
    fun getLayoutRes(top: Top): Int = when (top) {
        Top.TOP1 -> R.layout.rank_layout_mark_top1
        Top.TOP2 -> R.layout.rank_layout_mark_top2
        Top.TOP3 -> R.layout.rank_layout_mark_top3
        Top.TOP4 -> R.layout.rank_layout_mark_top4
        Top.TOP5 -> R.layout.rank_layout_mark_top5
    }

    /** The mark type is a [RankType]; withScale takes the small background. */
    @DrawableRes
    fun getBackgroundRes(type: Int, top: Top, withScale: Boolean): Int {
        val tops = when (RankType.fromType(type)) {
            RankType.CHARM -> if (withScale) STAR_SMALL else STAR
            RankType.ROOM -> if (withScale) PARTY_SMALL else PARTY
            else -> if (withScale) GIFTERS_SMALL else GIFTERS
        }
        return tops[top.ordinal]
    }

    /** The SVGA of a dynamic mark type (3 to 11) on the resource server; null for the static types. */
    fun getDynamicUrl(type: Int): String? =
        if (type in 3..11) ossService.getFullUrl("/rank/mark/mark_$type.svga") else null

    /** The dynamic marks carry their text in their SVGA file: none is put under its "text" key. */
    fun getDynamicText(type: Int): String? = null

    private val GIFTERS = intArrayOf(
        R.drawable.rank_top5_topgifters_mark_top1, R.drawable.rank_top5_topgifters_mark_top2,
        R.drawable.rank_top5_topgifters_mark_top3, R.drawable.rank_top5_topgifters_mark_top4,
        R.drawable.rank_top5_topgifters_mark_top5
    )
    private val GIFTERS_SMALL = intArrayOf(
        R.drawable.rank_top5_topgifters_mark_small_top1, R.drawable.rank_top5_topgifters_mark_small_top2,
        R.drawable.rank_top5_topgifters_mark_small_top3, R.drawable.rank_top5_topgifters_mark_small_top4,
        R.drawable.rank_top5_topgifters_mark_small_top5
    )
    private val STAR = intArrayOf(
        R.drawable.rank_top5_topstar_mark_top1, R.drawable.rank_top5_topstar_mark_top2,
        R.drawable.rank_top5_topstar_mark_top3, R.drawable.rank_top5_topstar_mark_top4,
        R.drawable.rank_top5_topstar_mark_top5
    )
    private val STAR_SMALL = intArrayOf(
        R.drawable.rank_top5_topstar_mark_small_top1, R.drawable.rank_top5_topstar_mark_small_top2,
        R.drawable.rank_top5_topstar_mark_small_top3, R.drawable.rank_top5_topstar_mark_small_top4,
        R.drawable.rank_top5_topstar_mark_small_top5
    )
    private val PARTY = intArrayOf(
        R.drawable.rank_top5_topparty_mark_top1, R.drawable.rank_top5_topparty_mark_top2,
        R.drawable.rank_top5_topparty_mark_top3, R.drawable.rank_top5_topparty_mark_top4,
        R.drawable.rank_top5_topparty_mark_top5
    )
    private val PARTY_SMALL = intArrayOf(
        R.drawable.rank_top5_topparty_mark_small_top1, R.drawable.rank_top5_topparty_mark_small_top2,
        R.drawable.rank_top5_topparty_mark_small_top3, R.drawable.rank_top5_topparty_mark_small_top4,
        R.drawable.rank_top5_topparty_mark_small_top5
    )
}
