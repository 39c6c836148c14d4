/*
 * RewardDetailData is a parcelable reward record mapped from server JSON by Gson that turns its
 * raw fields into display strings for counts, durations and localized names, and reports identity
 * and content to the list diff helpers. The count methods first split on isExpiredReward, which
 * only checks for a positive rewardDuration, then on rewardResourceType, which decides whether
 * rewardNum, num (boxes opened) or their product is shown. Names come from the per-language JSON
 * in rewardResourceName, falling back to English or to local string resources. status is the only
 * mutable field, and isWinning reads it.
 */
package com.lanlatix.weparty.module.operation.data

import android.os.Parcelable
import com.lanlatix.frame.locale.language.data.Language
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.data.UsableRewardStatus
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import app.config.LocaleManagerHolder
import app.diff.DiffableItem
import app.diff.ListItemDiffs
import kotlin.math.max
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import app.commonui.resources.ResourceHelper
import app.util.TimestampUtils

/**
 * 奖励信息
 *
 * @param rewardResourceType 中奖道具的奖励资源类型
 */
@Parcelize
data class RewardDetailData(
    @SerializedName("rewardResourceType") val rewardResourceType: Int = 0,
    @SerializedName("rewardResourceId") val rewardResourceId: Long = 0,
    @SerializedName("rewardResourceName") val rewardResourceName: String = "", // JSON，按语言代码存放名称
    @SerializedName("rewardResourceUrl") val rewardResourceUrl: String = "", // 中奖道具的图片
    @SerializedName("rewardEffectResourceUrl") val dynamicResourceUrl: String = "", // 中奖道具的动效
    @SerializedName("rewardNum") val rewardNum: Int = 0, // 中奖道具的奖励数量
    @SerializedName("rewardEffectTime") val rewardEffectTime: Long = 0, // 礼包有效期，时间戳
    @SerializedName("rewardDuration") val rewardDuration: Long = 0, // 中奖道具时长（秒）

    @SerializedName("num") val num: Long = 0, // 开箱数量
    @SerializedName("id") val id: Long, // 抽奖id
    @SerializedName("jumpId") val jumpId: Long, // 跳转id
    @SerializedName("status") var status: Int, // 使用状态
    @SerializedName("issueToPackage") val issueToPackage: Int = 0, // 为1时按礼包单发
    @SerializedName("carveUpNum") val carveUpNum: Long = 0L, //瓜分数量
    @SerializedName("goodIdLengthType") val goodIdLengthType: Int = -1, // 资源类型扩展字段，靓号时表示ID位数类型

    @SerializedName("showExtra") val showExtra: Int = 0, //是否显示额外赠送
    @SerializedName("rewardValue") val rewardValue: Long = 0, // 奖励的价值
    @GsonNullable @SerializedName("rewardArgsJsonDto") val rewardArgsJsonDto: RewardArgsJsonDto? = null,
    @GsonNullable @SerializedName("labels") val labels: List<Int>? = null,
    @SerializedName("extraRewardNum") val extraRewardNum: Int = 0 //额外赠送
) : Parcelable, DiffableItem {
    // True only while status equals UsableRewardStatus.Used.status; because status is a var, the
    // answer changes if the object's status is reassigned after parsing.
    fun isWinning(): Boolean {
        return status == UsableRewardStatus.Used.status
    }

    // Any positive rewardDuration marks the reward as time-limited; zero or a negative value takes
    // the plain count branches of the description methods.
    fun isExpiredReward(): Boolean {
        return rewardDuration > 0
    }

    // For time-limited experience cards the count comes from rewardNum, while other time-limited
    // types use num. Avatar frames and chat bubbles show only the day count. Untimed rewards show
    // either the per-package amount with the box count or the multiplied total, depending on
    // issueToPackage.
    fun getCountDescWithTwoLine(isDialogShow: Boolean = false): String {
        // rewardDuration is in seconds and is scaled to milliseconds as a Long before day
        // conversion, so 86400 seconds becomes 86,400,000.
        val rewardDurationDay = DateUtils.toCeilDays(rewardDuration * 1000L)
        return if (isExpiredReward()) {
            when (rewardResourceType) {
                // PrivateChatExperienceCard 多期限单句回复
                // VoiceCallExperienceCard 多期限单通时间
                // VideoCallExperienceCard 多期限单通时间
                ProductTypeConstant.PRIVATE_CHAT_EXPERIENCE_CARD.type,
                ProductTypeConstant.VOICE_CALL_EXPERIENCE_CARD.type,
                ProductTypeConstant.VIDEO_CALL_EXPERIENCE_CARD.type -> "x${max(1, rewardNum)}" + "(${ResourceHelper.getString(R.string.operation_days, rewardDurationDay)})"
                // AvatarFrame 多期限不叠加 展示几天
                // ChatBubbles 多期限不叠加 展示几天
                ProductTypeConstant.AvatarFrame.type,
                ProductTypeConstant.CHAT_BUBBLES.type -> ResourceHelper.getString(R.string.commonui_x_days, rewardDurationDay)

                else -> "x${max(1, num)}" + "(${ResourceHelper.getString(R.string.operation_days, rewardDurationDay)})"
            }
        } else {
            // Single-package issue shows the contents of one package and the box count separately:
            // rewardNum 5 and num 3 give the count text for 5 followed by x3, instead of 15.
            if (issueToPackage == 1) {
                "${ResourceHelper.getString(R.string.commonui_count, rewardNum)} x${max(1, num)}"
            } else {
                // Treats num 0 as one box, so rewardNum 5 with num 0 shows 5 rather than 0; the
                // product is a Long because num is Long.
                ResourceHelper.getString(R.string.commonui_count, rewardNum * max(1, num))
            }
        }
    }

    // Resolved from ProductTypeConstant on each read; nullable, since getNameBy can return null
    // for an unmatched type.
    val resourceTypeName: String?
        get() = ProductTypeConstant.getNameBy(rewardResourceType)

    // shortForm changes the output only for private chat and voice call experience cards.
    // isDialogShow changes it only for coins in the untimed branch, where the extra bonus is
    // subtracted.
    fun getCountDesc(
        shortForm: Boolean = false,
        isDialogShow: Boolean = false,
    ): String {
        val rewardDurationDay = DateUtils.toCeilDays(rewardDuration * 1000L)
        return if (isExpiredReward()) {
            when (rewardResourceType) {
                // PrivateChatExperienceCard 多期限单句回复
                ProductTypeConstant.PRIVATE_CHAT_EXPERIENCE_CARD.type,
                -> {
                    // Short form drops the day count and shows only the message count, with
                    // rewardNum floored at 1.
                    if (shortForm) {
                        ResourceHelper.getString(R.string.commonui_count, max(1, rewardNum).toString())
                    } else {
                        ResourceHelper.getString(R.string.commonui_x_days, rewardDurationDay) + " x${max(1, rewardNum)}"
                    }
                }
                // VoiceCallExperienceCard 多期限单通时间
                ProductTypeConstant.VOICE_CALL_EXPERIENCE_CARD.type,
                -> {
                    if (shortForm) {
                        // Voice call short form uses the time-count string instead of the plain
                        // count string, still with rewardNum floored at 1.
                        ResourceHelper.getString(R.string.common_time_s, max(1, rewardNum).toString())
                    } else {
                        ResourceHelper.getString(R.string.commonui_x_days, rewardDurationDay) + " x${max(1, rewardNum)}"
                    }
                }
                // VideoCallExperienceCard 多期限单通时间
                ProductTypeConstant.VIDEO_CALL_EXPERIENCE_CARD.type,
                -> ResourceHelper.getString(R.string.commonui_x_days, rewardDurationDay) + " x${max(1, rewardNum)}"

                // AvatarFrame 多期限不叠加 展示几天
                // ChatBubbles 多期限不叠加 展示几天
                ProductTypeConstant.AvatarFrame.type,
                ProductTypeConstant.CHAT_BUBBLES.type,
                -> ResourceHelper.getString(R.string.commonui_x_days, rewardDurationDay)

                else -> ResourceHelper.getString(R.string.commonui_x_days, rewardDurationDay) + " x${max(1, num)}"
            }
        } else {
            // Package issue keeps the box count as a separate x suffix; the coin dialog case
            // subtracts extraRewardNum from the per-package amount before the suffix.
            if (issueToPackage == 1) {
                // 礼包发放属性为单发，展示一个礼包中包含的奖励内容
                if (isDialogShow && rewardResourceType == ProductTypeConstant.Coin.type) {
                    "${ResourceHelper.getString(R.string.commonui_count, rewardNum - extraRewardNum)} x${max(1, num)}"
                } else {
                    "${ResourceHelper.getString(R.string.commonui_count, rewardNum)} x${max(1, num)}"
                }
            } else {
                // 金币有额外赠送时，rewardNum 已经包含额外赠送的数量
                if (isDialogShow && rewardResourceType == ProductTypeConstant.Coin.type) {
                    // rewardNum already includes the bonus, so the dialog shows only the base
                    // coins: rewardNum 110, extraRewardNum 10 and num 2 give (110 - 10) * 2 = 200.
                    ResourceHelper.getString(R.string.commonui_count, (rewardNum - extraRewardNum) * max(1, num))
                } else {
                    // Outside the dialog the bonus stays in: the same values give 110 * 2 = 220.
                    ResourceHelper.getString(R.string.commonui_count, rewardNum * max(1, num))
                }
            }
        }
    }

    /**
     * 奖励时长描述，可展示永久
     */
    fun getRewardDurationDesc(isShowForever: Boolean = false): String {
        // Branch order matters: the permanent text is returned only when TimestampUtils treats
        // rewardDuration as unset and the caller asks for it. Positive durations become a day
        // count, and everything else yields an empty string.
        return when {
            TimestampUtils.isUnsetTimestamp(rewardDuration) && isShowForever -> ResourceHelper.getString(R.string.commonui_permanent)

            // 奖励时长
            rewardDuration > 0 -> {
                // Same seconds-to-milliseconds scaling as the count methods, so durations and
                // counts round to the same number of days.
                val days = DateUtils.toCeilDays(rewardDuration * 1000L)
                ResourceHelper.getString(R.string.commonui_days, days.toString())
            }

            else -> ""
        }
    }

    /**
     * 中奖信息的数量展示
     */
    fun getRewardNumDesc(): String {
        // Untimed rewards show the total as rewardNum times num, each floored at 1, so rewardNum 0
        // and num 0 still show 1. Time-limited rewards show a single factor, chosen by type.
        return if (isExpiredReward()) {
            when (rewardResourceType) {
                // The three experience cards count by rewardNum, and every other time-limited type
                // counts by num.
                ProductTypeConstant.PRIVATE_CHAT_EXPERIENCE_CARD.type,
                ProductTypeConstant.VOICE_CALL_EXPERIENCE_CARD.type,
                ProductTypeConstant.VIDEO_CALL_EXPERIENCE_CARD.type,
                -> ResourceHelper.getString(R.string.commonui_count, max(1, rewardNum).toString())

                else -> ResourceHelper.getString(R.string.commonui_count, max(1, num).toString())
            }
        } else {
            // 总数量 = 后台给的数量*开箱数量
            ResourceHelper.getString(R.string.commonui_count, (max(1, rewardNum) * max(1, num)).toString())
        }
    }

    /**
     * 获取奖励名称
     */
    fun getRewardName(languageCode: String? = LocaleManagerHolder.getInstance()?.languageCode): String {
        // Any parse failure of rewardResourceName is caught and gives an empty name instead of an
        // exception.
        return try {
            val info = JSONObject(rewardResourceName)
            // When the requested language key is absent, the English entry is used; optString
            // returns an empty string if English is also missing.
            if (!info.has(languageCode)) {
                info.optString(Language.EN.code)
            } else {
                // Only an exact key match is used; no language-family or regional fallback is
                // attempted.
                info.optString(languageCode)
            }
        } catch (ignored: Exception) {
            ""
        }
    }

    /**
     * 获取奖励名称，没有对应语言时使用本地文案
     */
    fun getRewardNameWithLocalString(
        languageCode: String? = LocaleManagerHolder.getInstance()?.languageCode,
        vipLevel: Int? = null
    ): String {
        // Unlike getRewardName, there is no English fallback here. A missing key or unparseable
        // JSON falls through to the local string chosen by rewardResourceType.
        try {
            val info = JSONObject(rewardResourceName)
            if (info.has(languageCode)) {
                return info.optString(languageCode)
            }
        } catch (ignored: Exception) {
        }

        // Each type maps to a fixed local string; a type with no branch yields an empty string.
        return when (rewardResourceType) {
            // With a vipLevel the vehicle name gets a level label prefix separated by a space;
            // without one only the generic vehicle name is shown.
            ProductTypeConstant.Car.type -> {
                return when {
                    vipLevel == null -> ResourceHelper.getString(R.string.reward_resource_name_vehicle)
                    else -> ResourceHelper.getString(R.string.level_user_level, vipLevel) + " " +
                        ResourceHelper.getString(R.string.reward_resource_name_vehicle)
                }
            }

            ProductTypeConstant.VIP1.type -> ResourceHelper.getString(R.string.reward_resource_name_vip1)
            ProductTypeConstant.VIP2.type -> ResourceHelper.getString(R.string.reward_resource_name_vip2)
            ProductTypeConstant.VIP3.type -> ResourceHelper.getString(R.string.reward_resource_name_vip3)
            ProductTypeConstant.VIP4.type -> ResourceHelper.getString(R.string.reward_resource_name_vip4)
            ProductTypeConstant.VIP5.type -> ResourceHelper.getString(R.string.reward_resource_name_vip5)
            ProductTypeConstant.VIP6.type -> ResourceHelper.getString(R.string.reward_resource_name_vip6)
            ProductTypeConstant.PIN_MESSAGE.type -> ResourceHelper.getString(R.string.reward_resource_name_pin_message)
            ProductTypeConstant.CUSTOM_THEME.type -> ResourceHelper.getString(R.string.reward_resource_name_custom_room_themes)
            ProductTypeConstant.CUSTOM_PROFILE_BG.type -> ResourceHelper.getString(R.string.reward_resource_name_custom_profile_background)
            ProductTypeConstant.CUSTOM_GIFT.type -> ResourceHelper.getString(R.string.reward_resource_name_custom_gift)
            ProductTypeConstant.CUSTOM_PROFILE_MULTIPLE_PIC.type -> ResourceHelper.getString(R.string.reward_resource_name_multiple_profile_backgrounds)
            ProductTypeConstant.NOTE_NICK_NAME.type -> ResourceHelper.getString(R.string.reward_resource_name_note_nick_name)
            ProductTypeConstant.SPECIAL_FOLLOW.type -> ResourceHelper.getString(R.string.reward_resource_name_special_follow)
            ProductTypeConstant.SUPER_MIC.type -> ResourceHelper.getString(R.string.reward_resource_name_super_mic_deluxe)
            ProductTypeConstant.ID_SKIN.type -> ResourceHelper.getString(R.string.reward_resource_name_id_skin)
            ProductTypeConstant.ROOM_CURTAIN.type -> ResourceHelper.getString(R.string.reward_resource_name_room_curtain_motion_effect)
            ProductTypeConstant.ROOM_DECORATION_CLUB.type -> ResourceHelper.getString(R.string.reward_resource_name_basic_mic_decoration)
            ProductTypeConstant.ROOM_DECORATION_ROYAL.type -> ResourceHelper.getString(R.string.reward_resource_name_luxure_mic_decoration)
            ProductTypeConstant.OFFICAL_UPGRADE_FULL_SERVICE.type -> ResourceHelper.getString(R.string.reward_resource_name_upgrade_banner_and_meesage)
            // Medals follow the same optional level-prefix rule as vehicles.
            ProductTypeConstant.MEDAL.type -> when {
                vipLevel == null -> ResourceHelper.getString(R.string.reward_resource_name_medal)
                else -> ResourceHelper.getString(R.string.level_user_level, vipLevel) + " " +
                    ResourceHelper.getString(R.string.reward_resource_name_medal)
            }

            // The name depends on goodIdLengthType matched against GoodIdLengthType; the default
            // of -1 or an unlisted value gives an empty name.
            ProductTypeConstant.GoodId.type -> {
                when (goodIdLengthType) {
                    GoodIdLengthType.GoodId3.type -> ResourceHelper.getString(R.string.reward_resource_name_good_id_3)
                    GoodIdLengthType.GoodId4.type -> ResourceHelper.getString(R.string.reward_resource_name_good_id_4)
                    GoodIdLengthType.GoodId5.type -> ResourceHelper.getString(R.string.reward_resource_name_good_id_5)
                    GoodIdLengthType.GoodId6.type -> ResourceHelper.getString(R.string.reward_resource_name_good_id_6)
                    GoodIdLengthType.GoodId7_8.type -> ResourceHelper.getString(R.string.reward_resource_name_good_id_7_8)
                    else -> ""
                }
            }

            // SID reads the same goodIdLengthType field but compares it with StrGoodIdLengthType
            // values, so one number can mean different lengths for GoodId and SID.
            ProductTypeConstant.SID.type -> {
                when (goodIdLengthType) {
                    StrGoodIdLengthType.GoodId6.type -> ResourceHelper.getString(R.string.reward_resource_name_sid_6)
                    StrGoodIdLengthType.GoodId7.type -> ResourceHelper.getString(R.string.reward_resource_name_sid_7)
                    StrGoodIdLengthType.GoodId8_12.type -> ResourceHelper.getString(R.string.reward_resource_name_sid_8_12)
                    else -> ""
                }
            }

            // Avatar frames also take the optional level prefix when vipLevel is given.
            ProductTypeConstant.AvatarFrame.type -> when {
                vipLevel == null -> ResourceHelper.getString(R.string.reward_resource_name_frame)
                else -> ResourceHelper.getString(R.string.level_user_level, vipLevel) + " " +
                    ResourceHelper.getString(R.string.reward_resource_name_frame)
            }

            ProductTypeConstant.LUCKY_COIN.type -> ResourceHelper.getString(R.string.common_lucky_coins)
            ProductTypeConstant.CHAT_BUBBLES.type -> ResourceHelper.getString(R.string.commonui_bubble)
            ProductTypeConstant.INFORMATION_CARD.type -> ResourceHelper.getString(R.string.commonui_profile_card)
            ProductTypeConstant.HOMEPAGE_EFFECT.type -> ResourceHelper.getString(R.string.commonui_home_dynamic)
            ProductTypeConstant.ENTRY_EFFECTS.type -> ResourceHelper.getString(R.string.commonui_enter_effect)
            ProductTypeConstant.DANMAKU_CHANCE.type -> ResourceHelper.getString(R.string.commonui_danmaku)
            ProductTypeConstant.Coin.type -> ResourceHelper.getString(R.string.commonui_coin)
            ProductTypeConstant.Gift.type -> ResourceHelper.getString(R.string.commonui_gift)
            ProductTypeConstant.REPEATED_PACKAGE.type -> ResourceHelper.getString(R.string.common_repeated_package)
            else -> ""
        }
    }

    // Identity uses only id, so two rewards with the same id count as the same list item even if
    // every other field differs.
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is RewardDetailData && this.id == newItem.id
    }

    // Content equality and change payloads come from the shared ListItemDiffs defaults, applied to
    // this object.
    override fun areContentsTheSame(other: Any): Boolean = ListItemDiffs.areItemsTheSameDefault(this, other)

    // The payload is built by ListItemDiffs from the old and new items, with this object passed
    // along.
    override fun getChangePayload(oldItem: Any, newItem: Any): Any = ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
}
