/*
 * Keeps the family module's drawable IDs and remote animation URLs in one object. The URL
 * properties are eager vals, so each ossService.getUrl call runs once, when the object is first
 * accessed. Later reads reuse those strings. Some lists are built from the single properties, so
 * the order in which the properties are declared matters.
 */
package app.family.assets

import com.lanlatix.frame.oss.ossService
import com.lanlatix.weparty.R

/**
 * 家族模块的svga、图片等资源
 */
object FamilyAssets {
    /**
     * The list holds five entries, so an index lookup accepts only 0 to 4; anything else throws.
     */
    val familyOwnerIcons = listOf(
        R.drawable.family_detail_owner_ic_0,
        R.drawable.family_detail_owner_ic_1,
        R.drawable.family_detail_owner_ic_2,
        R.drawable.family_detail_owner_ic_3,
        R.drawable.family_detail_owner_ic_4,
    )

    /**
     * Five entries as well, read by index 0 to 4 like the owner icons.
     */
    val carEnterEffectIcons = listOf(
        R.drawable.family_car_enter_effect_ic_0,
        R.drawable.family_car_enter_effect_ic_1,
        R.drawable.family_car_enter_effect_ic_2,
        R.drawable.family_car_enter_effect_ic_3,
        R.drawable.family_car_enter_effect_ic_4,
    )

    // 家族成员勋章svga
    val memberMedalLevel0Svga: String =
        ossService.getUrl("/family/family_member_medal_level_0.svga")

    /**
     * Levels 1 to 4 follow the same path pattern as level 0, and differ only in the number.
     */
    val memberMedalLevel1Svga: String =
        ossService.getUrl("/family/family_member_medal_level_1.svga")

    val memberMedalLevel2Svga: String =
        ossService.getUrl("/family/family_member_medal_level_2.svga")

    val memberMedalLevel3Svga: String =
        ossService.getUrl("/family/family_member_medal_level_3.svga")

    val memberMedalLevel4Svga: String =
        ossService.getUrl("/family/family_member_medal_level_4.svga")

    /**
     * Element i is the level-i medal. The list only works because the five properties above are
     * declared earlier; a property declared below this line would still be null when the list is
     * built.
     */
    val memberMedalSvgas =
        listOf(
            memberMedalLevel0Svga,
            memberMedalLevel1Svga,
            memberMedalLevel2Svga,
            memberMedalLevel3Svga,
            memberMedalLevel4Svga,
        )

    // 家族广场头图mp4
    val squareHeaderMp4: String =
        ossService.getUrl("/family/family_square_header_750_394.mp4")

    /**
     * The top-three month ranking animations are kept as one property per place rather than as a
     * list.
     */
    val monthRankTop1Svga: String =
        ossService.getUrl("/big_img/family/family_month_rank_top1.svga")

    val monthRankTop2Svga: String =
        ossService.getUrl("/big_img/family/family_month_rank_top2.svga")

    val monthRankTop3Svga: String =
        ossService.getUrl("/big_img/family/family_month_rank_top3.svga")

    /**
     * Task banners come in day, week and month sets with three places each. The day and week paths
     * end in _v2, but the month paths do not.
     */
    val taskBannerDayTop1Svga: String =
        ossService.getUrl("/big_img/family/family_detail_task_banner_top1_day_v2.svga")
    val taskBannerDayTop2Svga: String =
        ossService.getUrl("/big_img/family/family_detail_task_banner_top2_day_v2.svga")

    val taskBannerDayTop3Svga: String =
        ossService.getUrl("/big_img/family/family_detail_task_banner_top3_day_v2.svga")

    val taskBannerWeekTop1Svga: String =
        ossService.getUrl("/big_img/family/family_detail_task_banner_top1_week_v2.svga")

    val taskBannerWeekTop2Svga: String =
        ossService.getUrl("/big_img/family/family_detail_task_banner_top2_week_v2.svga")

    val taskBannerWeekTop3Svga: String =
        ossService.getUrl("/big_img/family/family_detail_task_banner_top3_week_v2.svga")
    val taskBannerMonthTop1Svga: String =
        ossService.getUrl("/big_img/family/family_detail_task_banner_top1_month.svga")
    val taskBannerMonthTop2Svga: String =
        ossService.getUrl("/big_img/family/family_detail_task_banner_top2_month.svga")

    val taskBannerMonthTop3Svga: String =
        ossService.getUrl("/big_img/family/family_detail_task_banner_top3_month.svga")
}
