/*
 * Defines a sealed family of parcelable payloads, one for each kind of dialog, so that any payload
 * can be written into an Android Parcel and rebuilt from it. Each subclass fixes its own tag
 * through the base constructor and carries only its own fields, and the tag never goes into the
 * parcel. Writing and reading are paired per subclass: writeToParcel lays the fields down in one
 * order, and the matching CREATOR reads them back in exactly that order, so the two must always
 * change together. A subclass either writes this pair by hand, delegates both sides to a wrapped
 * parcelable's own writer and CREATOR, or lets @Parcelize generate it.
 */
package com.lanlatix.weparty.commonui.dialogchain

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.lanlatix.weparty.module.anchor.data.AnchorMessage
import com.lanlatix.weparty.module.anchor.data.CommonActivityRewardMessage
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.game.data.RechargeGuideType
import com.lanlatix.weparty.module.gift.data.InteractionGiftUnlockNotifyData
import com.lanlatix.weparty.module.level.data.CommonLevelChangeNotify
import com.lanlatix.weparty.module.level.data.LevelUpgradeNotify
import com.lanlatix.weparty.module.level.data.VipNewFeatureData
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.module.operation.newuser.BuyNewUserRewardNotify
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsRes
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.task.CommonTaskCompleteRewardNotify
import com.lanlatix.weparty.module.task.invite.InviteNewRewardNotify
import com.lanlatix.weparty.module.userlist.data.UserInfoItemData

import io.rong.imlib.model.Message

import java.util.ArrayList

import kotlinx.parcelize.Parcelize

/**
 * Because the class is sealed, every subclass is declared in this file, so a when over a
 * BaseDialogData value can be exhaustive without an else branch. Adding a subclass makes such when
 * expressions fail to compile until they handle it. The tag is a plain constructor property that
 * no subclass writer stores, so it comes back only through the subclass constructor.
 */
sealed class BaseDialogData(val tag: String) : Parcelable {
    /**
     * Holds one AnchorMessage and writes nothing of its own, so its parcel bytes are exactly that
     * message's bytes, with no marker naming this wrapper.
     */
    class AnchorDiamondRewardDialogData(val message: AnchorMessage) : BaseDialogData("AnchorDiamondRewardDialog") {
        /**
         * Returning 0 declares that the written contents hold no file descriptors; every
         * describeContents here has that meaning.
         */
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Delegates straight to the message's writer, so the creator below has to read with
            // AnchorMessage.CREATOR for both sides to agree on the layout.
            message.writeToParcel(dest, flags)
        }

        /**
         * A companion object named CREATOR compiles to a static field called CREATOR on this
         * class, which is the name Parcel looks up when it rebuilds a Parcelable by class. Each
         * hand-written subclass with a companion uses the same pattern.
         */
        companion object CREATOR : Parcelable.Creator<AnchorDiamondRewardDialogData> {
            override fun createFromParcel(source: Parcel): AnchorDiamondRewardDialogData {
                return AnchorDiamondRewardDialogData(AnchorMessage.CREATOR.createFromParcel(source))
            }

            /**
             * Parcel needs this when reading typed arrays; it returns an array of the requested
             * size filled with nulls.
             */
            override fun newArray(size: Int): Array<AnchorDiamondRewardDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * Has the same wrapper shape as the anchor payload, around a CommonLevelChangeNotify.
     * VipRechargeLevelUpgradeDialogData wraps the same type, so their bytes cannot be told apart,
     * and only the creator used to read them decides which subclass comes back.
     */
    class CharmLevelUpgradeDialogData(val notify: CommonLevelChangeNotify) : BaseDialogData("CharmLevelUpgradeDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            notify.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<CharmLevelUpgradeDialogData> {
            override fun createFromParcel(source: Parcel): CharmLevelUpgradeDialogData {
                return CharmLevelUpgradeDialogData(CommonLevelChangeNotify.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<CharmLevelUpgradeDialogData?> = arrayOfNulls(size)
        }
    }

    @Parcelize
    data class CommonActivityDialogData(
        val messageId: Long,
        val messageType: Int,
        val rewareMessage: CommonActivityRewardMessage
    ): BaseDialogData("CommonActivityDialog")

    /**
     * Carries no fields, so the writer and the creator each handle one placeholder int and stay in
     * step.
     */
    class CommonPromptDialogData : BaseDialogData("CommonPromptDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<CommonPromptDialogData> {
            override fun createFromParcel(source: Parcel): CommonPromptDialogData {
                // Consumes the placeholder written by writeToParcel; without this read, that int
                // would be left for whatever is read next from the same parcel.
                source.readInt()
                return CommonPromptDialogData()
            }

            override fun newArray(size: Int): Array<CommonPromptDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * Wraps a CommonTaskCompleteRewardNotify and passes its parcel layout through unchanged in
     * both directions.
     */
    class CommonTaskRewardDialogData(val notify: CommonTaskCompleteRewardNotify) : BaseDialogData("TaskRewardDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            notify.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<CommonTaskRewardDialogData> {
            override fun createFromParcel(source: Parcel): CommonTaskRewardDialogData {
                return CommonTaskRewardDialogData(CommonTaskCompleteRewardNotify.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<CommonTaskRewardDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * A singleton with one shared instance, so equality and identity checks on this payload behave
     * the same before and after a parcel round trip.
     */
    object CompleteProfileDialogData : BaseDialogData("CompleteProfileDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CompleteProfileDialogData> {
            override fun createFromParcel(source: Parcel): CompleteProfileDialogData {
                source.readInt()
                // Consumes the placeholder int and then returns the existing singleton instead of
                // building a new one.
                return CompleteProfileDialogData
            }

            override fun newArray(size: Int): Array<CompleteProfileDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * A field-less class like CommonPromptDialogData; every read builds a new instance, and since
     * no equals is overridden, two instances are not equal.
     */
    class ConversationWelcomeRewardReminderDialogData : BaseDialogData("ConversationWelcomeRewardReminderDialogData") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<ConversationWelcomeRewardReminderDialogData> {
            override fun createFromParcel(source: Parcel): ConversationWelcomeRewardReminderDialogData {
                source.readInt()
                return ConversationWelcomeRewardReminderDialogData()
            }

            override fun newArray(size: Int): Array<ConversationWelcomeRewardReminderDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds two counts, both Long, written and read in curCount then totalCount order.
     */
    class DailyMsgLimitReminderDialogData(
        val curCount: Long,
        val totalCount: Long
    ) : BaseDialogData("DailyMsgLimitReminderDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(curCount)
            dest.writeLong(totalCount)
        }

        companion object CREATOR : Parcelable.Creator<DailyMsgLimitReminderDialogData> {
            override fun createFromParcel(source: Parcel): DailyMsgLimitReminderDialogData {
                // Kotlin evaluates arguments left to right, so the first readLong fills curCount
                // and the second fills totalCount, matching the write order. For curCount 3 and
                // totalCount 10, the parcel holds 3L then 10L.
                return DailyMsgLimitReminderDialogData(source.readLong(), source.readLong())
            }

            override fun newArray(size: Int): Array<DailyMsgLimitReminderDialogData?> = arrayOfNulls(size)
        }
    }

    @Parcelize
    data class FamilyJoinSuccessData(
        val messageId: Long,
        val messageType: Int,
        val familyInfo: FamilyInfo
    ): BaseDialogData("FamilyJoinSuccessDialog")

    /**
     * All three fields are primitives, so the generated writer stores one long and two ints.
     */
    @Parcelize
    data class FamilyLevelUpgradeData(
        val messageId: Long,
        val messageType: Int,
        val level: Int
    ): BaseDialogData("FamilyLevelUpgradeDialog")

    /**
     * The parcel layout is an int count followed by that many RewardDetailData entries; the
     * default empty list writes only the count 0.
     */
    data class GameNewUserRewardDialogData(
        val rewardItems: List<RewardDetailData> = emptyList()
    ) : BaseDialogData("GameNewUserRewardDialog") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The count has to come before the items so the reader knows how many entries to pull
            // before it stops.
            dest.writeInt(rewardItems.size)
            rewardItems.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<GameNewUserRewardDialogData> {
            override fun createFromParcel(source: Parcel): GameNewUserRewardDialogData {
                // Reads the count first; with 0, the loop below runs no times and an empty list is
                // returned.
                val rewardSize = source.readInt()
                val rewardItems = mutableListOf<RewardDetailData>()
                repeat(rewardSize) {
                    // parcelableCreator finds the CREATOR of RewardDetailData from the reified
                    // type. Each item is read with no per-item header, matching the writer, which
                    // calls writeToParcel on each item directly.
                    rewardItems.add(kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(source))
                }
                return GameNewUserRewardDialogData(
                    rewardItems = rewardItems
                )
            }

            override fun newArray(size: Int): Array<GameNewUserRewardDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * messageId and messageType default to 0 only for direct construction; the creator always
     * passes all six values read from the parcel.
     */
    data class GenderChangeDialogData(
        val messageId: Long = 0,
        val messageType: Int = 0,
        val title: CharSequence?,
        val content: CharSequence?,
        val positiveText: CharSequence?,
        val negativeText: CharSequence?
    ): BaseDialogData("GenderChangeDialog"){
        override fun describeContents(): Int = 0

        /**
         * The layout is a long, an int, then four CharSequences in title, content, positiveText,
         * negativeText order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(messageId)
            dest.writeInt(messageType)
            // TextUtils.writeToParcel accepts null and keeps the spans of styled text where the
            // framework supports them, so these fields need not be flattened to String.
            TextUtils.writeToParcel(title, dest, flags)
            TextUtils.writeToParcel(content, dest, flags)
            TextUtils.writeToParcel(positiveText, dest, flags)
            TextUtils.writeToParcel(negativeText, dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<GenderChangeDialogData> {
            override fun createFromParcel(source: Parcel): GenderChangeDialogData {
                // Named arguments are evaluated in the order written at the call site, not in
                // declaration order, so these reads run top to bottom. Reordering these lines
                // would assign the wrong values to fields even though the names still match.
                return GenderChangeDialogData(
                    messageId = source.readLong(),
                    messageType = source.readInt(),
                    title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    content = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    positiveText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    negativeText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<GenderChangeDialogData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Wraps InteractionGiftUnlockNotifyData and delegates both writing and reading to that type.
     */
    class GiftUnlockDialogData(val notify: InteractionGiftUnlockNotifyData) : BaseDialogData("GiftUnlockNotifyDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            notify.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<GiftUnlockDialogData> {
            override fun createFromParcel(source: Parcel): GiftUnlockDialogData {
                return GiftUnlockDialogData(InteractionGiftUnlockNotifyData.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<GiftUnlockDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * A single long payload, written and read as one value.
     */
    class GreetSettingGuideDialogData(val extraToUid: Long) : BaseDialogData("GreetSettingGuideDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(extraToUid)
        }

        companion object CREATOR : Parcelable.Creator<GreetSettingGuideDialogData> {
            override fun createFromParcel(source: Parcel): GreetSettingGuideDialogData {
                return GreetSettingGuideDialogData(source.readLong())
            }

            override fun newArray(size: Int): Array<GreetSettingGuideDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * Wraps InviteNewRewardNotify, with the same delegating shape as the other notify wrappers.
     */
    class InviteNewRewardDialogData(val notify: InviteNewRewardNotify) : BaseDialogData("InviteNewRewardDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            notify.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<InviteNewRewardDialogData> {
            override fun createFromParcel(source: Parcel): InviteNewRewardDialogData {
                return InviteNewRewardDialogData(InviteNewRewardNotify.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<InviteNewRewardDialogData?> = arrayOfNulls(size)
        }
    }

    object LowQualityAvatarDialogData : BaseDialogData("LowQualityAvatarDialog") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LowQualityAvatarDialogData> {
            override fun createFromParcel(source: Parcel): LowQualityAvatarDialogData {
                source.readInt()
                return LowQualityAvatarDialogData
            }

            override fun newArray(size: Int): Array<LowQualityAvatarDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * One int field defaulting to 0; the parcel holds just that int.
     */
    data class Lucky77FirstWinDialogData(
        val winAmount: Int = 0
        ) : BaseDialogData("Lucky77FirstWinDialog") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(winAmount)
        }

        companion object CREATOR : Parcelable.Creator<Lucky77FirstWinDialogData> {
            override fun createFromParcel(source: Parcel): Lucky77FirstWinDialogData {
                return Lucky77FirstWinDialogData(
                    winAmount = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<Lucky77FirstWinDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * The widest hand-written layout in the file. Its writer and creator must stay matched field
     * for field, because each value is read back by position, not by name.
     */
    data class LuckySummaryDialogData(
        val isNewUser: Boolean = false,
        val betCount: Int = 0,
        val winCount: Int = 0,
        val winAmount: Int = 0,
        val rechargeGuideType: RechargeGuideType = RechargeGuideType.NONE,
        val skuId: Long? = null,
        val originalCoinAmount: Int = 0,
        val giftCoinAmount: Int = 0,
        val rewardItems: List<RewardDetailData> = emptyList()
    ) : BaseDialogData("LuckySummaryDialog") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The flag is stored as int 1 or 0 and is decoded with any nonzero value meaning true.
            dest.writeInt(if (isNewUser) 1 else 0)
            dest.writeInt(betCount)
            dest.writeInt(winCount)
            dest.writeInt(winAmount)
            // The enum is stored by its name. A parcel written before a RechargeGuideType constant
            // is renamed cannot be read back, because valueOf throws for an unknown name.
            dest.writeString(rechargeGuideType.name)
            // A nullable Long is stored as a presence int followed by the value: null writes just
            // 0, while skuId 42 writes 1 followed by 42L.
            skuId.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(it)
                }
            }
            dest.writeInt(originalCoinAmount)
            dest.writeInt(giftCoinAmount)
            // The rewards use the same count-then-items scheme as GameNewUserRewardDialogData and
            // are the last data written for this payload.
            dest.writeInt(rewardItems.size)
            rewardItems.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<LuckySummaryDialogData> {
            override fun createFromParcel(source: Parcel): LuckySummaryDialogData {
                val isNewUser = source.readInt() != 0
                val betCount = source.readInt()
                val winCount = source.readInt()
                val winAmount = source.readInt()
                // Throws if the stored string is null or is not the name of a RechargeGuideType
                // constant.
                val rechargeGuideType = RechargeGuideType.valueOf(source.readString()!!)
                // The presence int decides whether a long follows. Reading a long after 0 was
                // written would take the bytes of originalCoinAmount and shift every later field.
                val skuId = if (source.readInt() == 0) null else source.readLong()
                val originalCoinAmount = source.readInt()
                val giftCoinAmount = source.readInt()
                val rewardSize = source.readInt()
                val rewardItems = mutableListOf<RewardDetailData>()
                // Reads exactly rewardSize entries, each with the RewardDetailData creator found
                // from the reified type.
                repeat(rewardSize) {
                    rewardItems.add(kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(source))
                }
                return LuckySummaryDialogData(
                    isNewUser = isNewUser,
                    betCount = betCount,
                    winCount = winCount,
                    winAmount = winAmount,
                    rechargeGuideType = rechargeGuideType,
                    skuId = skuId,
                    originalCoinAmount = originalCoinAmount,
                    giftCoinAmount = giftCoinAmount,
                    rewardItems = rewardItems
                )
            }

            override fun newArray(size: Int): Array<LuckySummaryDialogData?> = arrayOfNulls(size)
        }

    }

    /**
     * A field-less payload with the placeholder-int layout; every read creates a new instance.
     */
    class MatchIncomeReminderDialogData : BaseDialogData("MatchIncomeReminderDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<MatchIncomeReminderDialogData> {
            override fun createFromParcel(source: Parcel): MatchIncomeReminderDialogData {
                source.readInt()
                return MatchIncomeReminderDialogData()
            }

            override fun newArray(size: Int): Array<MatchIncomeReminderDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * A field-less payload with the placeholder-int layout, whose creator consumes the int and
     * builds a new instance.
     */
    class MatchMessagesSettingConfirmDialogData : BaseDialogData("MatchMessagesSettingConfirmDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<MatchMessagesSettingConfirmDialogData> {
            override fun createFromParcel(source: Parcel): MatchMessagesSettingConfirmDialogData {
                source.readInt()
                return MatchMessagesSettingConfirmDialogData()
            }

            override fun newArray(size: Int): Array<MatchMessagesSettingConfirmDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * Seven fields in a fixed order. medalUrl and medalName are non-null, while medalDynamicUrl
     * and medalDesc may be null, and writeString and readString carry that null through.
     */
    class MedalAchieveDialogData(
        val medalId: Long,
        val medalUrl: String,
        val medalDynamicUrl: String?,
        val medalLevel: Int,
        val medalSubLevel: Int,
        val medalName: String,
        val medalDesc: String?
    ) : BaseDialogData("MedalAchieveDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(medalId)
            dest.writeString(medalUrl)
            dest.writeString(medalDynamicUrl)
            dest.writeInt(medalLevel)
            dest.writeInt(medalSubLevel)
            dest.writeString(medalName)
            dest.writeString(medalDesc)
        }

        companion object CREATOR : Parcelable.Creator<MedalAchieveDialogData> {
            override fun createFromParcel(source: Parcel): MedalAchieveDialogData {
                // The positional arguments are read left to right and must follow the writer:
                // long, string, string, int, int, string, string. A null in either required string
                // throws NullPointerException here.
                return MedalAchieveDialogData(
                    source.readLong(), source.readString()!!, source.readString(), source.readInt(), source.readInt(), source.readString()!!,  source.readString())
            }

            override fun newArray(size: Int): Array<MedalAchieveDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * A field-less payload with the placeholder-int layout, identical in shape to the other
     * setting-confirm payloads.
     */
    class MessageBoxSettingConfirmDialogData : BaseDialogData("MessageBoxSettingConfirmDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<MessageBoxSettingConfirmDialogData> {
            override fun createFromParcel(source: Parcel): MessageBoxSettingConfirmDialogData {
                source.readInt()
                return MessageBoxSettingConfirmDialogData()
            }

            override fun newArray(size: Int): Array<MessageBoxSettingConfirmDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * A String followed by a UserInfo, which its own writer lays down right after the string.
     */
    class MessageIncomeReminderDialogData(
        val content: String,
        val sender: UserInfo,
    ) : BaseDialogData("MessageIncomeReminderDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(content)
            sender.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<MessageIncomeReminderDialogData> {
            override fun createFromParcel(source: Parcel): MessageIncomeReminderDialogData {
                // content is read before sender because it was written first. The !! on it runs
                // only after sender is read, so a null content still consumes the whole payload
                // before it throws.
                val content = source.readString()
                val sender = UserInfo.CREATOR.createFromParcel(source)
                return MessageIncomeReminderDialogData(
                    content!!,
                    sender
                )
            }

            override fun newArray(size: Int): Array<MessageIncomeReminderDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds one int offset, stored and restored as a single int.
     */
    class MessagePinGuideDialogData(val animTopOffset: Int): BaseDialogData("MessagePinGuideDialog"){
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(animTopOffset)
        }

        companion object CREATOR: Parcelable.Creator<MessagePinGuideDialogData> {
            override fun createFromParcel(source: Parcel): MessagePinGuideDialogData {
                return MessagePinGuideDialogData(source.readInt())
            }

            override fun newArray(size: Int): Array<MessagePinGuideDialogData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Wraps an io.rong.imlib Message. Unlike the other wrappers, it goes through writeParcelable
     * and readParcelable instead of the wrapped type's writer and creator.
     */
    class MessageReminderDialogData(
        val message: Message
    ) : BaseDialogData("MessageReminderDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the class name before the contents, so the reader must use
            // readParcelable and not Message's creator directly.
            dest.writeParcelable(message, flags)
        }

        companion object CREATOR : Parcelable.Creator<MessageReminderDialogData> {
            override fun createFromParcel(source: Parcel): MessageReminderDialogData {
                // The class loader of this class resolves the Message class named in the parcel; a
                // null result throws NullPointerException through the !!.
                return MessageReminderDialogData(source.readParcelable<Message>(MessageReminderDialogData::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<MessageReminderDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * Two longs in countDownTime then totalCount order, read back positionally in the same order.
     */
    class MsgSendFailedDialogData(
        val countDownTime: Long,
        val totalCount: Long
    ) : BaseDialogData("MsgSendFailedDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(countDownTime)
            dest.writeLong(totalCount)
        }

        companion object CREATOR : Parcelable.Creator<MsgSendFailedDialogData> {
            override fun createFromParcel(source: Parcel): MsgSendFailedDialogData {
                return MsgSendFailedDialogData(source.readLong(), source.readLong())
            }

            override fun newArray(size: Int): Array<MsgSendFailedDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * A count-then-items list of UserInfoItemData with no default, so callers must always pass a
     * list.
     */
    data class NewUserGreetingDialogData(
        val userInfoList: List<UserInfoItemData>
    ) : BaseDialogData("NewUserGreetingDialog") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(userInfoList.size)
            userInfoList.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<NewUserGreetingDialogData> {
            override fun createFromParcel(source: Parcel): NewUserGreetingDialogData {
                val userInfoListSize = source.readInt()
                val userInfoList = mutableListOf<UserInfoItemData>()
                repeat(userInfoListSize) {
                    // Each entry is read with the UserInfoItemData creator found from the reified
                    // type; the list stays empty when the count is 0.
                    userInfoList.add(kotlinx.parcelize.parcelableCreator<UserInfoItemData>().createFromParcel(source))
                }
                return NewUserGreetingDialogData(
                    userInfoList = userInfoList
                )
            }

            override fun newArray(size: Int): Array<NewUserGreetingDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * A singleton payload; its CREATOR consumes the placeholder int and returns the same instance.
     */
    object NewUserLotteryDialogData : BaseDialogData("NewUserLotteryDialogData") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NewUserLotteryDialogData> {
            override fun createFromParcel(source: Parcel): NewUserLotteryDialogData {
                source.readInt()
                return NewUserLotteryDialogData
            }

            override fun newArray(size: Int): Array<NewUserLotteryDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * A data class wrapper around BuyNewUserRewardNotify, so equality follows the wrapped notify's
     * equals, and the parcel bytes are that notify's own layout.
     */
    data class NewUserRewardDialogData(
        val notify: BuyNewUserRewardNotify
    ) : BaseDialogData("NewUserRewardDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            notify.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<NewUserRewardDialogData> {
            override fun createFromParcel(source: Parcel): NewUserRewardDialogData {
                return NewUserRewardDialogData(BuyNewUserRewardNotify.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<NewUserRewardDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * A field-less payload with the placeholder-int layout; reading builds a new instance each
     * time.
     */
    class NotificationPermissionDialogData : BaseDialogData("NotificationPermissionDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<NotificationPermissionDialogData> {
            override fun createFromParcel(source: Parcel): NotificationPermissionDialogData {
                source.readInt()
                return NotificationPermissionDialogData()
            }

            override fun newArray(size: Int): Array<NotificationPermissionDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * A field-less payload with the placeholder-int layout; reading builds a new instance each
     * time.
     */
    class RechargePromptDialogData : BaseDialogData("RechargePromptDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<RechargePromptDialogData> {
            override fun createFromParcel(source: Parcel): RechargePromptDialogData {
                source.readInt()
                return RechargePromptDialogData()
            }

            override fun newArray(size: Int): Array<RechargePromptDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * Two primitives, a long then an int; the creator's named arguments are evaluated in the same
     * top-to-bottom order.
     */
    data class SafetyNotificationData(
        val messageId: Long,
        val messageType: Int
        ) : BaseDialogData("SafetyNotificationDialog") {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(messageId)
                dest.writeInt(messageType)
            }

            companion object CREATOR : Parcelable.Creator<SafetyNotificationData> {
                override fun createFromParcel(source: Parcel): SafetyNotificationData {
                    return SafetyNotificationData(
                        messageId = source.readLong(),
                        messageType = source.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SafetyNotificationData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Wraps DailySignInRewardsRes and delegates both writing and reading to that type's writer and
     * CREATOR.
     */
    class SignInDialogData(val dialogData: DailySignInRewardsRes): BaseDialogData("SignInDialog"){
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dialogData.writeToParcel(dest, flags)
        }

        companion object CREATOR: Parcelable.Creator<SignInDialogData> {
            override fun createFromParcel(source: Parcel): SignInDialogData {
                return SignInDialogData(
                    dialogData = DailySignInRewardsRes.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<SignInDialogData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * A field-less payload with the placeholder-int layout, matching the other setting-confirm
     * payloads.
     */
    class StrangeMsgSettingConfirmDialogData : BaseDialogData("StrangeMsgSettingConfirmDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<StrangeMsgSettingConfirmDialogData> {
            override fun createFromParcel(source: Parcel): StrangeMsgSettingConfirmDialogData {
                source.readInt()
                return StrangeMsgSettingConfirmDialogData()
            }

            override fun newArray(size: Int): Array<StrangeMsgSettingConfirmDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * A non-null String followed by a count-then-items list of UserInfo, each written with no
     * header directly after the count.
     */
    class TodayFateDialogData(val recommendId: String, val userInfos: List<UserInfo>) : BaseDialogData("TodayFateDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(recommendId)
            dest.writeInt(userInfos.size)
            for (userInfo in userInfos) {
                userInfo.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<TodayFateDialogData> {
            override fun createFromParcel(source: Parcel): TodayFateDialogData {
                // The !! throws NullPointerException if the parcel holds a null string where
                // recommendId was expected.
                val recommendId = source.readString()!!
                val userInfosCount = source.readInt()
                // The list is sized to the count up front; a negative count read from a damaged
                // parcel makes the ArrayList constructor throw IllegalArgumentException.
                val userInfos = ArrayList<UserInfo>(userInfosCount)
                for (i in 0 until userInfosCount) {
                    userInfos.add(UserInfo.CREATOR.createFromParcel(source))
                }
                return TodayFateDialogData(recommendId, userInfos)
            }

            override fun newArray(size: Int): Array<TodayFateDialogData?> = arrayOfNulls(size)
        }
    }

    object UploadAvatarGuideDialogData : BaseDialogData("UploadAvatarDialog") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<UploadAvatarGuideDialogData> {
            override fun createFromParcel(source: Parcel): UploadAvatarGuideDialogData {
                source.readInt()
                return UploadAvatarGuideDialogData
            }

            override fun newArray(size: Int): Array<UploadAvatarGuideDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * A data class wrapping VipNewFeatureData; its parcel bytes are exactly that object's own
     * layout.
     */
    data class VipNewFeatureDialogData(
        val vipNewFeatureData: VipNewFeatureData
    ) : BaseDialogData("VipNewFeatureDialog") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            vipNewFeatureData.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<VipNewFeatureDialogData> {
            override fun createFromParcel(source: Parcel): VipNewFeatureDialogData {
                return VipNewFeatureDialogData(VipNewFeatureData.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<VipNewFeatureDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * Wraps the same CommonLevelChangeNotify as CharmLevelUpgradeDialogData; only the tag and the
     * class differ.
     */
    class VipRechargeLevelUpgradeDialogData(val notify: CommonLevelChangeNotify) : BaseDialogData("VipRechargeLevelUpgradeDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            notify.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<VipRechargeLevelUpgradeDialogData> {
            override fun createFromParcel(source: Parcel): VipRechargeLevelUpgradeDialogData {
                return VipRechargeLevelUpgradeDialogData(CommonLevelChangeNotify.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<VipRechargeLevelUpgradeDialogData?> = arrayOfNulls(size)
        }
    }


    /**
     * Wraps LevelUpgradeNotify, not the CommonLevelChangeNotify used by the other level wrappers,
     * so it reads with LevelUpgradeNotify.CREATOR.
     */
    class WealthLevelUpgradeDialogData(val notify: LevelUpgradeNotify) : BaseDialogData("WealthLevelUpgradeDialog") {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            notify.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<WealthLevelUpgradeDialogData> {
            override fun createFromParcel(source: Parcel): WealthLevelUpgradeDialogData {
                return WealthLevelUpgradeDialogData(LevelUpgradeNotify.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<WealthLevelUpgradeDialogData?> = arrayOfNulls(size)
        }
    }

    /**
     * An int, a long and an int, in rewardCount, endTime, dotCount order.
     */
    data class WelcomeRewardDialogData(
        val rewardCount: Int,
        val endTime: Long,
        val dotCount: Int
    ): BaseDialogData("WelcomeRewardDialog") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(rewardCount)
            dest.writeLong(endTime)
            dest.writeInt(dotCount)
        }

        companion object CREATOR : Parcelable.Creator<WelcomeRewardDialogData> {
            override fun createFromParcel(source: Parcel): WelcomeRewardDialogData {
                // The reads follow the written order because the named arguments are listed in
                // that same order; for rewardCount 5, endTime 1000L and dotCount 2, the parcel
                // holds 5, 1000L, 2.
                return WelcomeRewardDialogData(
                    rewardCount = source.readInt(),
                    endTime = source.readLong(),
                    dotCount = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<WelcomeRewardDialogData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The last singleton payload, using the placeholder-int layout and returning its one shared
     * instance on read.
     */
    object WomenChatDiamondDialogData : BaseDialogData("WomenChatDiamondDialog") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<WomenChatDiamondDialogData> {
            override fun createFromParcel(source: Parcel): WomenChatDiamondDialogData {
                source.readInt()
                return WomenChatDiamondDialogData
            }

            override fun newArray(size: Int): Array<WomenChatDiamondDialogData?> = arrayOfNulls(size)
        }
    }
}
