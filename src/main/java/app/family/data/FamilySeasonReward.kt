/*
 * Gson model for one season reward, with a time-limit check and a conversion into an effect
 * resource.
 */
package app.family.data

import com.lanlatix.frame.effect.data.EffectAnimType
import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.weparty.effect.EffectResource
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * Season奖励structure
 */
data class FamilySeasonReward(
    @SerializedName("rewardType")
    var rewardType: Int,
    @SerializedName("img")
    var img: String,
    @SerializedName("rewardValue")
    var rewardValue: Int,
    /** 奖励是否限时 */
    @SerializedName("durationReward")
    var isDuration: Int,
    @SerializedName("rewardNum")
    var rewardNum: Int,
    /** 动效 */
    @SerializedName("dynamicImg")
    var dynamicImg: String?,

    @SerializedName("showExtra")
    var showExtra: Int,

    /** 新动效 */
    @GsonNullable
    @SerializedName("newDynamicImg")
    var newDynamicImg: String?,
    @GsonNullable
    @SerializedName("newAnimType")
    var newAnimType: Int?
) {
    /**
     * Only the value 1 counts as time-limited, so 0, 2 or any other value reads as false.
     */
    val isDurationReward: Boolean get() = isDuration == 1

    fun toEffect(): EffectResource? {
        // 新动效优先，其次使用dynamicImg
        val newDynamicImg = newDynamicImg
        val dynamicImg = dynamicImg
        // The new effect is used only when it is non-empty and TCEffectManager reports a license;
        // otherwise dynamicImg is used, and null is returned when both are missing or empty.
        return if (!newDynamicImg.isNullOrEmpty() && TCEffectManager.isLicensed) {
            // A missing newAnimType becomes 0.
            EffectResource(newDynamicImg, newAnimType ?: 0)
        } else if (!dynamicImg.isNullOrEmpty()) {
            EffectResource(dynamicImg, EffectAnimType.getTypeFromUrl(dynamicImg))
        } else {
            null
        }
    }
}
