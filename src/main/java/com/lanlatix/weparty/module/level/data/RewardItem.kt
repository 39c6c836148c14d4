/*
 * Holds one reward entry that Gson fills from JSON keys, and that can be passed between Android
 * components as a Parcelable. getRewardNameWithLocalString builds the text shown for the reward.
 * It reads rewardResourceName as a JSON object keyed by language code. When that fails, it falls
 * back to rewardLocalName, which picks a string resource from rewardResourceType, and for some
 * types also from goodIdLengthType or the level argument. writeToParcel and
 * RewardItemCreator.createFromParcel must keep the same field order and value types, because a
 * Parcel is read by position.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import app.commonui.resources.ResourceHelper
import app.config.LocaleManagerHolder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.operation.data.GoodIdLengthType
import com.lanlatix.weparty.module.operation.data.ProductTypeConstant
import com.lanlatix.weparty.module.operation.data.StrGoodIdLengthType
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class RewardItem(

    @SerializedName("carveUpNum")
    val carveUpNum: Int,

    @SerializedName("current")
    val current: Int,

    @SerializedName("delete")
    val delete: Int,

    @SerializedName("goodIdLengthType")
    val goodIdLengthType: Int,

    @SerializedName("isUse")
    val isUse: Int,

    @SerializedName("issueToPackage")
    val issueToPackage: Int,

    @SerializedName("num")
    val num: Int,

    @SerializedName("packageId")
    val packageId: Int,

    @SerializedName("probabilityReward")
    val probabilityReward: Boolean,

    @SerializedName("rewardDuration")
    val rewardDuration: Long,

    @SerializedName("rewardEffectResourceUrl")
    val rewardEffectResourceUrl: String,

    @SerializedName("rewardEffectTime")
    val rewardEffectTime: Int,

    @SerializedName("rewardItemId")
    val rewardItemId: Int,

    @SerializedName("rewardNum")
    val rewardNum: Int,

    @SerializedName("rewardNumScale")
    val rewardNumScale: Int,

    @SerializedName("rewardProbability")
    val rewardProbability: Int,

    @SerializedName("rewardRate")
    val rewardRate: String,

    @SerializedName("rewardResourceId")
    val rewardResourceId: Long,

    @SerializedName("rewardResourceName")
    val rewardResourceName: String,

    @SerializedName("rewardResourceType")
    val rewardResourceType: Int,

    @SerializedName("rewardResourceUrl")
    val rewardResourceUrl: String,

    @SerializedName("rewardType")
    val rewardType: Int,

    @SerializedName("rewardValue")
    val rewardValue: Int,

    @SerializedName("scaleRatio")
    val scaleRatio: Int,

    @SerializedName("sort")
    val sort: Int,

    @SerializedName("total")
    val total: Int
) : Parcelable {
    // The language defaults to the current locale code and may be null. The name comes from the
    // language key if present, else the "en" key, else rewardLocalName. Any exception, such as
    // rewardResourceName not being valid JSON, also ends in rewardLocalName. For example, an EXP
    // reward with rewardNum 50, rewardResourceName {"en":"EXP"} and language "fr" gives "50EXP".
    fun getRewardNameWithLocalString(language: String? = LocaleManagerHolder.getInstance()?.languageCode, level: Int? = null): String {
        return kotlin.runCatching {
            // Only experience rewards get a prefix, which is the count with no separator. Every
            // other type gets an empty prefix.
            val exp = if (this.rewardResourceType == ProductTypeConstant.EXP.type) "${rewardNum}" else ""
            val rewardJson = JSONObject(rewardResourceName)
            // The has() checks are needed because optString returns an empty string for a missing
            // key, which would stop the fallback chain. A key that is present with an empty value
            // is still used as-is. Because runCatching is inline, the return below exits the whole
            // method and skips the exp prefix.
            val resourceName = language?.takeIf { rewardJson.has(it) }?.let {
                rewardJson.optString(it)
            } ?: rewardJson.optString("en").takeIf { rewardJson.has("en") }
            ?: return rewardLocalName(level)

            // The localized JSON name follows the count, for example "50" + "EXP".
            exp + resourceName
        }.getOrElse { rewardLocalName(level) }
    }

    // Unknown resource types, and unmatched length types in the GoodId and SID branches, yield an
    // empty string rather than null.
    private fun rewardLocalName(level: Int? = null): String = when (rewardResourceType) {
        ProductTypeConstant.CUSTOM_THEME.type -> ResourceHelper.getString(R.string.reward_resource_name_custom_room_themes)
        ProductTypeConstant.CUSTOM_PROFILE_MULTIPLE_PIC.type -> ResourceHelper.getString(R.string.reward_resource_name_multiple_profile_backgrounds)
        ProductTypeConstant.SUPER_MIC.type -> ResourceHelper.getString(R.string.reward_resource_name_super_mic_deluxe)
        ProductTypeConstant.ID_SKIN.type -> ResourceHelper.getString(R.string.reward_resource_name_id_skin)
        ProductTypeConstant.ROOM_CURTAIN.type -> ResourceHelper.getString(R.string.reward_resource_name_room_curtain_motion_effect)
        ProductTypeConstant.ROOM_DECORATION_CLUB.type -> ResourceHelper.getString(R.string.reward_resource_name_basic_mic_decoration)
        ProductTypeConstant.ROOM_DECORATION_ROYAL.type -> ResourceHelper.getString(R.string.reward_resource_name_luxure_mic_decoration)
        ProductTypeConstant.UPDATE_NOTIFY.type -> ResourceHelper.getString(R.string.reward_resource_name_upgrade_banner_and_meesage)
        ProductTypeConstant.SUPER_MIC_LUXURY.type -> ResourceHelper.getString(R.string.reward_resource_name_super_mic_deluxe)
        // GoodId rewards read goodIdLengthType against GoodIdLengthType, so the same numeric field
        // selects the digit-length label.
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
        // SID rewards compare the same goodIdLengthType field against StrGoodIdLengthType instead,
        // so equal numbers can map to different labels here than in the GoodId branch.
        ProductTypeConstant.SID.type -> {
            when (goodIdLengthType) {
                StrGoodIdLengthType.GoodId6.type -> ResourceHelper.getString(R.string.reward_resource_name_sid_6)
                StrGoodIdLengthType.GoodId7.type -> ResourceHelper.getString(R.string.reward_resource_name_sid_7)
                StrGoodIdLengthType.GoodId8_12.type -> ResourceHelper.getString(R.string.reward_resource_name_sid_8_12)
                else -> ""
            }
        }
        // With a level, the formatted level string is joined to the item name by a space. Without
        // a level, only the item name is returned. The avatar frame and medal branches below
        // behave the same way.
        ProductTypeConstant.Car.type -> level?.let { "${ResourceHelper.getString(R.string.level_user_level_2, level)} ${ResourceHelper.getString(R.string.reward_resource_name_vehicle)}" } ?: ResourceHelper.getString(R.string.reward_resource_name_vehicle)
        ProductTypeConstant.AvatarFrame.type -> level?.let { "${ResourceHelper.getString(R.string.level_user_level_2, level)} ${ResourceHelper.getString(R.string.reward_resource_name_frame)}" } ?: ResourceHelper.getString(R.string.reward_resource_name_frame)
        ProductTypeConstant.MEDAL.type -> level?.let { "${ResourceHelper.getString(R.string.level_user_level_2, level)} ${ResourceHelper.getString(R.string.reward_resource_name_medal)}" } ?: ResourceHelper.getString(R.string.reward_resource_name_medal)
        // This branch puts rewardNum directly before the localized exp word with no space, for
        // example "50" plus the exp string.
        ProductTypeConstant.EXP.type -> "$rewardNum${ResourceHelper.getString(R.string.common_exp)}"
        else -> ""
    }


    override fun describeContents(): Int {
        return 0
    }

    // Each write must match the read at the same position in RewardItemCreator.createFromParcel.
    // Inserting, removing or reordering a line here without the same change there shifts every
    // later field.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(carveUpNum)
        out.writeInt(current)
        out.writeInt(delete)
        out.writeInt(goodIdLengthType)
        out.writeInt(isUse)
        out.writeInt(issueToPackage)
        out.writeInt(num)
        out.writeInt(packageId)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0. It is read back as
        // true for any nonzero value.
        out.writeInt(if (probabilityReward) 1 else 0)
        out.writeLong(rewardDuration)
        out.writeString(rewardEffectResourceUrl)
        out.writeInt(rewardEffectTime)
        out.writeInt(rewardItemId)
        out.writeInt(rewardNum)
        out.writeInt(rewardNumScale)
        out.writeInt(rewardProbability)
        out.writeString(rewardRate)
        out.writeLong(rewardResourceId)
        out.writeString(rewardResourceName)
        out.writeInt(rewardResourceType)
        out.writeString(rewardResourceUrl)
        out.writeInt(rewardType)
        out.writeInt(rewardValue)
        out.writeInt(scaleRatio)
        out.writeInt(sort)
        out.writeInt(total)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardItem> = RewardItemCreator()
    }

}
