/*
 * Holds one gift's server-side configuration as a Gson-mapped data class and derives from it the
 * checks the gift code branches on: its category, whether it is visible, whether it is locked,
 * which effect resource to play, and the free-gift countdown. The type tests mostly compare
 * `type`, `vipType` or `interactionType` against values from the `GiftType` and
 * `InteractionGiftType` constants. `GiftInfo` also implements `Parcelable` by hand.
 * `writeToParcel` and `CREATOR.createFromParcel` must therefore read and write the same fields in
 * the same order, using the same 1/0 presence flags for nullable values. Three local timing fields
 * travel with the parcel, but they have no JSON key.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.weparty.effect.EffectResource
import com.lanlatix.weparty.effect.EffectSaveResource
import com.lanlatix.weparty.module.gift.datasource.local.GiftExportLocalService
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import kotlin.math.max

data class GiftInfo constructor(
        @SerializedName("resourceId") @Must val id: Long = 0,
        @SerializedName("price") @Must val price: Int = 0,
        @SerializedName("type") @Must val type: Int = 0,
        @SerializedName("giftExtraType") @GsonNullable val giftExtraType: Int? = null,
        @SerializedName("version") @Must val version: Long = 0,
        @SerializedName("name") @Must val name: String = "",
        @SerializedName("status") @Must val status: Int = 0,
        @SerializedName("iconUrl") @Must var iconUrl: String = "",
        @SerializedName("animType") @Must val animType: Int = 0,
        @SerializedName("level") @Must val level: Int = 0,
        @SerializedName("sort") @Must val sort: Long = 0,
        @SerializedName("packageUrl") var resourceUrl: String = "",
        @SerializedName("cornerMarkUrl") val cornerMarkUrl: String = "",
        @SerializedName("multiCornerMarkUrl") @GsonNullable val multiCornerMarkUrl: List<String>? = null,
        @SerializedName("instruction") val instruction: MutableList<GiftInstruction> = mutableListOf(),
        @SerializedName("vipType") val vipType: Int = 0,
        @SerializedName("expireTime") @GsonNullable val expireTime: Long = 0L,
        @SerializedName("updateNum") @GsonNullable val updateNum: Long = 0L,
        @SerializedName("uid") @GsonNullable val uid: Long = 0,
        @SerializedName("intimacyId") @GsonNullable val intimacyId: String? = null,
        @SerializedName("dynamicEntities") @GsonNullable val dynamicEntities: List<GiftDynamicEntity>? = null,
        @SerializedName("giftAddTime") val giftAddTime: Long = 0,
        @SerializedName("visibleInGiftPanel") @GsonNullable val visibleInGiftPanel: Int? = 1,
        @SerializedName("visibleInGiftTab") val visibleInGiftTab: Int? = 1,
        @SerializedName("invisibleToUser") @GsonNullable val invisibleToUser: Int? = null,
        @SerializedName("freeNum") val freeNum: Long = 0L,
        @SerializedName("freeRefreshTime") val freeRefreshTime: Long = 0L,
        @SerializedName("freeReturnGiftId") val freeReturnGiftId: Long = 0L,
        @SerializedName("flashUrl") var flashUrl: String = "",
        @SerializedName("showAvatar") var showAvatar: Int = 0,
        @SerializedName("round") var round: Int = 1,
        @SerializedName("rewardType") @GsonNullable var rewardType: Int? = null,
        @SerializedName("isComboGift") val isComboGift: Int = 0, // 是否支持连击
        @SerializedName("extraConfigInfo") @GsonNullable val extraConfigInfo: ExtraConfigInfo? = null,
        @SerializedName("newAnimType") val newAnimType: Int = 0,
        @SerializedName("newPackageUrl") @GsonNullable val newResourceUrl: String? = null,
        @SerializedName("screenVibration") @GsonNullable val screenVibration: Boolean = false,
        @SerializedName("jackpotPool") @GsonNullable val jackpotPool: Long? = null,
        @SerializedName("interactionType") val interactionType: Int = 0,
        @SerializedName("interactionObjectId") val giftGroupId: Int = 0,
        @SerializedName("curSendNum") var curSendNum: Int = 0,
        @SerializedName("conditionSendNum") var unLockNum: Int = 0,
        @SerializedName("lockStats") var lockStatus: Int = 0,
        @SerializedName("descLang") val levelDesc: String = "",
        @SerializedName("curConditionUnLock") val curConditionUnLock: Boolean = false,
        var freeGiftReceiveTime: Long = 0,
        var limitTimeGiftExpireTs: Long = 0,
        var limitTimeGiftExpAddMultiple: Long = 0
) : Parcelable {
    // No file descriptors are written, so the flags are always 0.
    override fun describeContents() = 0

    // Declared in the class body, so it is excluded from data-class equality and `copy`.
    // `writeToParcel` does not write it, so a copy rebuilt from a parcel has it as null.
    @GsonNullable
    var externalDynamicEntity: List<GiftDynamicEntity>? = null

    // As with `externalDynamicEntity`, this is neither parcelled nor part of `equals` or `copy`.
    @GsonNullable
    var effectSaveResource: EffectSaveResource? = null

    /**
     * 是否支持连击
     */
    fun canCombo(): Boolean = isComboGift == 1

    /**
     * 判断免费礼物的状态
     */
    val freeGiftStatus: Pair<FreeGiftStatus, Long> get() {
        // `nowTs` is in milliseconds, and it is divided by 1000 below so it can be compared in
        // seconds with `freeGiftReceiveTime` and `freeRefreshTime`.
        val nowTs = System.currentTimeMillis()
        // The shared ready flag in `GiftExportLocalService` is checked first and overrides this
        // gift's own counters.
        return if (GiftExportLocalService.isFreeGiftReady) {
            Pair(FreeGiftStatus.READY, 0)
        } else if (freeNum <= 0) {
            // A gift with no free uses left reports USED_UP with a zero countdown.
            Pair(FreeGiftStatus.USED_UP, 0)
        } else {
            // This is the number of seconds elapsed since the last free gift was received. If
            // `freeGiftReceiveTime` is still 0, the result is the whole epoch-seconds value, which
            // exceeds any realistic refresh period.
            val receiveTs = nowTs / 1000 - freeGiftReceiveTime
            if (receiveTs >= freeRefreshTime) {
                Pair(FreeGiftStatus.READY, 0)
            } else {
                // Example: with `freeRefreshTime` = 600 and `receiveTs` = 100, the result is
                // UN_READY with 500 seconds left. The value is clamped so it never goes negative.
                val leftTime = max(freeRefreshTime - receiveTs, 0)
                Pair(FreeGiftStatus.UN_READY, leftTime)
            }
        }
    }

    val giftEffectInfo: EffectResource get() {
        // The newer resource and `newAnimType` are used only when `newResourceUrl` is non-empty
        // and `TCEffectManager` reports a license. Otherwise the legacy `resourceUrl` and
        // `animType` pair is used.
        return if (!newResourceUrl.isNullOrEmpty() && TCEffectManager.isLicensed) {
            EffectResource(newResourceUrl ?: resourceUrl, newAnimType)
        } else {
            EffectResource(resourceUrl, animType)
        }
    }

    /**
     * intimacyId 不为空时为CP定制礼物
     */
    fun isCPCustomGift(): Boolean {
        return !intimacyId.isNullOrEmpty()
    }

    // A normal gift and a VIP gift share the gold-coin `type`. They differ only in whether
    // `vipType` is zero or positive.
    val isNormalGift: Boolean get() = vipType == 0 && type == GiftType.GOLD_COIN.type

    val isVipGift: Boolean get() = vipType > 0 && type == GiftType.GOLD_COIN.type

    // A gift counts as custom either by its type or by carrying an `intimacyId`.
    val isCustomGift: Boolean get() = type == GiftType.CUSTOM.type || isCPCustomGift()

    val isLuckyGift: Boolean
        get() = type == GiftType.LUCKY.type

    val isJackpotGift: Boolean get() = type == GiftType.JACKPOT.type

    val isExclusiveGift: Boolean get() = type == GiftType.EXCLUSIVE.type

    val isNobleGift: Boolean get() = type == GiftType.NOBLE.type

    val isSVipGift: Boolean get() = type == GiftType.SVIP.type

    val isFreeGift: Boolean get() = type == GiftType.FREE.type

    val isFlagGift: Boolean get() = type == GiftType.FLAG.type

    // The gift is treated as discounted only when `extraConfigInfo` is present and its
    // `giftExtraType` equals 2. The top-level `giftExtraType` field is not consulted.
    val isDiscountGift: Boolean
        get() = extraConfigInfo != null && extraConfigInfo.giftExtraType == 2

    val isAnyLuckyGift: Boolean get() = isLuckyGift || isJackpotGift

    // 24*60*60*1000*5 is 432,000,000 ms, which is five days and fits in an Int. A gift counts as
    // new for five days after `giftAddTime`, which is compared in milliseconds here.
    val isNewGift: Boolean get() = System.currentTimeMillis() - giftAddTime < 24 * 60 * 60 * 1000 * 5

    // Only the exact value 1 counts, so a null or any other number hides the gift from the panel.
    fun isVisibleInGiftPanel(): Boolean = visibleInGiftPanel == 1

    fun isVisibleInGiftTab(): Boolean = visibleInGiftTab == 1

    // This is the inverse of the tab and panel checks: null or any value other than 1 means
    // visible.
    fun isVisibleToUser(): Boolean = invisibleToUser == null || invisibleToUser != 1

    // An empty `resourceUrl` means no effect. `newResourceUrl` is not considered here.
    val isEffectGift: Boolean
        get() = resourceUrl.isNotEmpty()

    val isTreasureGift: Boolean
        get() = rewardType != null

    fun isUpgradableGift(): Boolean {
        return interactionType == InteractionGiftType.UPGRADEABLE.type
    }

    // Level 1 of an upgradable gift is never locked. Higher levels stay locked until
    // `curConditionUnLock` is true.
    fun isLockedGift(): Boolean =
            isUpgradableGift() && (level > 1 && !curConditionUnLock)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftInfo> {
            override fun newArray(size: Int): Array<GiftInfo?> {
                return arrayOfNulls(size)
            }

            // The reads must mirror `writeToParcel` exactly. Each `readInt() == 0` test consumes
            // the presence flag written before a nullable value. A string read with `!!` throws if
            // the writer stored null in that position.
            override fun createFromParcel(parcel: Parcel): GiftInfo {
                return GiftInfo(
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.createStringArrayList(),
                        parcel.readInt().let { length ->
                            val instructions = mutableListOf<GiftInstruction>()
                            // The count written before the instructions decides how many
                            // `GiftInstruction` records are read. A zero count yields an empty
                            // mutable list.
                            for (i in 0 until length) {
                                GiftInstruction.CREATOR.createFromParcel(parcel).apply { instructions.add(this) }
                            }
                            instructions
                        },
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt().let { len ->
                            val entities = mutableListOf<GiftDynamicEntity>()
                            // This loop is reached only after a presence flag of 1 and a separate
                            // length int, matching the two ints `writeToParcel` writes before the
                            // entities.
                            for (i in 0 until len) {
                                GiftDynamicEntity.CREATOR.createFromParcel(parcel).apply { entities.add(this) }
                            }
                            entities
                        },
                        parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else ExtraConfigInfo.CREATOR.createFromParcel(parcel),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong()
                )
            }
        }
    }

    // Every write here has a matching read in `createFromParcel` at the same position. Adding,
    // removing or reordering a field requires changing both places.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(price)
        out.writeInt(type)

        // Nullable Ints are encoded as a flag of 1 followed by the value, or a single 0 for null.
        if (giftExtraType != null) {
            out.writeInt(1)
            giftExtraType.apply {
                out.writeInt(this)
            }
        } else {
            out.writeInt(0)
        }

        out.writeLong(version)
        out.writeString(name)
        out.writeInt(status)
        out.writeString(iconUrl)
        out.writeInt(animType)
        out.writeInt(level)
        out.writeLong(sort)
        out.writeString(resourceUrl)
        out.writeString(cornerMarkUrl)
        // `writeStringList` encodes a null list itself (as length -1), so no separate flag is
        // written, and `createStringArrayList` returns null for it.
        out.writeStringList(multiCornerMarkUrl)
        // The instruction list is never null, so only its size is written before each item, with
        // no presence flag.
        out.writeInt(instruction.size)
        for (item in instruction) {
            item.writeToParcel(out, flags)
        }
        out.writeInt(vipType)
        out.writeLong(expireTime)
        out.writeLong(updateNum)
        out.writeLong(uid)
        out.writeString(intimacyId)
        // Unlike `instruction`, this list is nullable, so it gets both a presence flag and a
        // length.
        if (dynamicEntities != null) {
            out.writeInt(1)
            val len = dynamicEntities.size
            out.writeInt(len)
            for (item in dynamicEntities) {
                item.writeToParcel(out, flags)
            }
        } else {
            out.writeInt(0)
        }
        out.writeLong(giftAddTime)
        if (visibleInGiftPanel != null) {
            out.writeInt(1)
            visibleInGiftPanel.apply {
                out.writeInt(this)
            }
        } else {
            out.writeInt(0)
        }

        if (visibleInGiftTab != null) {
            out.writeInt(1)
            visibleInGiftTab.apply {
                out.writeInt(this)
            }
        } else {
            out.writeInt(0)
        }

        if (invisibleToUser != null) {
            out.writeInt(1)
            invisibleToUser.apply {
                out.writeInt(this)
            }
        } else {
            out.writeInt(0)
        }

        out.writeLong(freeNum)
        out.writeLong(freeRefreshTime)
        out.writeLong(freeReturnGiftId)
        out.writeString(flashUrl)
        out.writeInt(showAvatar)
        out.writeInt(round)

        // `rewardType` is a mutable property, so the safe call is needed even after the null
        // check.
        if (rewardType != null) {
            out.writeInt(1)
            rewardType?.apply {
                out.writeInt(this)
            }
        } else {
            out.writeInt(0)
        }

        out.writeInt(isComboGift)
        // The nested config is written by its own `writeToParcel`, and `ExtraConfigInfo.CREATOR`
        // reads it back after the flag.
        if (extraConfigInfo != null) {
            out.writeInt(1)
            extraConfigInfo.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }

        out.writeInt(newAnimType)
        out.writeString(newResourceUrl)

        // Booleans are stored as ints (1 for true, 0 for false), and the reader treats any
        // non-zero value as true.
        out.writeInt(if (screenVibration) 1 else 0)
        // The nullable Long uses the same flag pattern, with `writeLong` for the value.
        if (jackpotPool != null) {
            out.writeInt(1)
            out.writeLong(jackpotPool)
        } else {
            out.writeInt(0)
        }

        out.writeInt(interactionType)
        out.writeInt(giftGroupId)

        out.writeInt(curSendNum)
        out.writeInt(unLockNum)
        out.writeInt(lockStatus)
        out.writeString(levelDesc)
        out.writeInt(if (curConditionUnLock) 1 else 0)
        // The three local timing fields go last, in the same order as the final three `readLong`
        // calls.
        out.writeLong(freeGiftReceiveTime)
        out.writeLong(limitTimeGiftExpireTs)
        out.writeLong(limitTimeGiftExpAddMultiple)
    }
}
