/*
 * Holds one user's profile as decoded from JSON through the @SerializedName keys, and answers
 * display questions about it such as age, the special ID, the photo wall and noble status.
 * Instances are merged in place by updateWithUserAttr, which copies the incoming non-null fields
 * and records the config types received in attrSet; isCacheValid later checks a requested set of
 * types against attrSet. Many accessors read typed entries out of commonConfigInfo, and for the
 * current user several of them prefer pending values in inspectingMap. The Parcelable code is
 * written by hand, so writeToParcel and UserInfoCreator must keep the same field order and the
 * same null flags.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffableItem
import com.lanlatix.frame.data.json.froJsonErrorNull
import com.lanlatix.frame.locale.country.Region
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.toIntOrDefault
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.operation.data.ProductTypeConstant
import com.lanlatix.weparty.module.profile.ProfileModule
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import rocket.RocketUtils

data class UserInfo(
    @SerializedName("uid") val uid: Long,
    @GsonNullable
    @SerializedName("name") var name: String? = null,
    @GsonNullable
    @SerializedName("url") var url: String? = null,
    @GsonNullable
    @SerializedName("birthday") var birthday: Long? = null,
    @GsonNullable
    @SerializedName("gender") var gender: Int? = null,
    @GsonNullable
    @SerializedName("extraInfo") var extraInfo: Map<String, String>? = null,
    @GsonNullable
    @SerializedName("profile") var profile: String? = null,
    @GsonNullable
    @SerializedName("country") var country: String? = null,
    @GsonNullable
    @SerializedName("flag") var flag: String? = null,
    @GsonNullable
    @SerializedName("photoWall") var photoWall: String? = null,
    @GsonNullable
    @SerializedName("photoWallInfo") var photoWallInfo: PhotoWallInfo? = null,
    @GsonNullable
    @SerializedName("isNew") var isNew: Boolean? = null,
    @GsonNullable
    @SerializedName("role") var role: Int? = null, // UserRole
    @GsonNullable
    @SerializedName("level") var level: Int? = null,

    @GsonNullable
    @SerializedName("vipLevel") var vipLevel: Int? = null,
    @GsonNullable
    @SerializedName("showNewTag") var showNewTag: Boolean? = null,
    @SerializedName("highPotential") var highPotential: Boolean = false,
    @GsonNullable
    @SerializedName("merchantType") var merchantType: Int? = null,
    @GsonNullable
    @SerializedName("registerTs") var registerTs: Long? = null,
    @GsonNullable
    @SerializedName("familyInfo") var familyInfo: FamilyInfo? = null,
    @GsonNullable
    @SerializedName("familyMemberInfo") var familyMemberInfo: UserFamilyMemberInfo? = null,
    @GsonNullable
    @SerializedName("accountType") var accountType: Int? = null,
    @GsonNullable
    @SerializedName("constellation") var constellation: Int? = null,
    @GsonNullable
    @SerializedName("isBanned") var isBanned: Boolean = false,
    @GsonNullable
    @SerializedName("medals") var medalIds: List<Long>? = null,
    @GsonNullable
    @SerializedName("tagIds") var tagIds: List<Long>? = null,
    @GsonNullable
    @SerializedName("medalLevels") var medalLevels: Map<Long, Int>? = null,
    @GsonNullable
    @SerializedName("personalCover") var personalCover: String? = null,
    @GsonNullable
    @SerializedName("personalCoverList") var personalCoverList: List<String>? = null,
    @GsonNullable
    @SerializedName("region") var region: String? = null,
    @GsonNullable
    @SerializedName("agreeUsingCoinToUpload") var agreeUsingCoinToUpload: Int? = null,
    @GsonNullable
    @SerializedName("isFamilyOwner") val isFamilyOwner: Boolean? = null,
    @GsonNullable
    @SerializedName("isFamilyAdmin") val isFamilyAdmin: Boolean? = null,
    @GsonNullable
    @SerializedName("isFollow") val isFollow: Boolean? = null,
    @GsonNullable
    @SerializedName("isMyself") val isMyself: Boolean? = null, // 是否是我自己
    @GsonNullable
    @SerializedName("commonConfigInfo") var commonConfigInfo: UserCommonConfig? = null,
    @GsonNullable
    @SerializedName("configType2ConfigInfoMap") val configType2ConfigInfoMap: Map<String, UserCommonConfigInfo>? = null,
    @GsonNullable
    @SerializedName("completedInfo") var completedInfo: Int? = null,
    @GsonNullable
    @SerializedName("userInfoProcess") var userInfoProcess: Int? = null,
    @GsonNullable
    @SerializedName("liveCountry") var liveCountry: String? = null,
    @GsonNullable
    @SerializedName("avatarIndex") var avatarIndex: Int? = null,
    @GsonNullable
    @SerializedName("inspectingMap") var inspectingMap: InspectingMapData? = null,
    @GsonNullable
    @SerializedName("voiceIntroduction") var voiceIntroduction: String? = null,
    @GsonNullable
    @SerializedName("voiceSec") var voiceSec: Int? = null,
    @GsonNullable
    @SerializedName("height") var height: Int? = null,
    @GsonNullable
    @SerializedName("weight") var weight: Int? = null,
    @GsonNullable
    @SerializedName("job") var job: String? = null,
    @GsonNullable
    @SerializedName("homeTab") var homeTab: Int? = null,
    @GsonNullable
    @SerializedName("distance") var distance: Double? = null,
    @GsonNullable
    @SerializedName("distanceText") var distanceText: String? = null,
    @SerializedName("imAccess") var imAccess: Int = 1,
    @GsonNullable
    @SerializedName("roomGuide") var roomGuide: RoomGuide? = null,
    @GsonNullable
    @SerializedName("gameType") var gameType: Int? = null,
) : DiffableItem, Parcelable {

    // Config types this instance has received, grown by updateWithUserAttr and read by
    // isCacheValid. It is declared in the class body rather than the constructor, so it is not
    // part of the data-class equals, hashCode or copy, and it is not parcelled. After copy() or a
    // parcel round trip it starts empty.
    var attrSet: MutableSet<UserConfigType> = mutableSetOf()
    // Also a body property, so copy() and unparcelling give a fresh RoomMemberTag instead of
    // carrying this one over.
    var roomMemberTag: RoomMemberTag = RoomMemberTag()

    companion object {
        // Fixed read-only set handed out unchanged by getNecessaryUserAttrSet, so every caller
        // gets the same instance.
        private val NECESSARY_USER_ATTR_SET = setOf(
            UserConfigType.USER_ATTR_BASIC,
            UserConfigType.USER_EXP,
            UserConfigType.USER_ATTR_GOODID,
            UserConfigType.USER_ATTR_CURRENCY_SELLER,
            UserConfigType.USER_ATTR_VIP,
            UserConfigType.USER_ATTR_SVIP,
            UserConfigType.USER_CONFIG_UPDATE_BIRTHDAY,
            UserConfigType.USER_CONFIG_MEDAL,
            UserConfigType.USER_ATTR_PHOTO_WALL,
            UserConfigType.USER_ENABLE_GIFT_MOTION_EFFECT,
            UserConfigType.USER_ENABLE_CAR_MOTION_EFFECT,
            UserConfigType.USER_ENABLE_RED_PACKET_NOTIFY,
            UserConfigType.USER_COUNTRY,
            UserConfigType.USER_VIP_RECHARGE_LEVEL,
            UserConfigType.USER_REAL_AUTH,
            UserConfigType.USER_ATTR_PROFILE,
            UserConfigType.MOMENT_ENTRY_EFFECTS,
            UserConfigType.USER_ATTR_EXT_INFO,
            UserConfigType.USER_CHARM_LEVEL,
            UserConfigType.ACTIVITY_TAG,
            UserConfigType.USER_PRIVACY_ALBUM,
            UserConfigType.USER_CHAT_ACHIEVEMENT,
            UserConfigType.USER_ATTR_FAMILY,
            UserConfigType.USER_INVISIBLE_JOIN,
            UserConfigType.USER_IS_NEWBIE,
            UserConfigType.USER_IM_ACCESS,
            UserConfigType.USER_THEME_SETTING,
            UserConfigType.USER_ROOM_NEW_USER_TAG,
            UserConfigType.USER_HIGH_PAYMENT_USER_TYPE,
            UserConfigType.USER_ATTR_NOBLE,
            UserConfigType.USER_ATTR_GAME_ANONYMOUS,
            UserConfigType.USER_ATTR_HIDE_RELATIONSHIP,
            UserConfigType.USER_PRIVATE_CHAT_BUBBLE
        )

        // @JvmField exposes CREATOR as a static field on UserInfo itself, where the Android
        // Parcelable machinery looks for it, instead of hiding it behind the Companion object.
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = UserInfoCreator()

        fun getNecessaryUserAttrSet(): Set<UserConfigType> {
            return NECESSARY_USER_ATTR_SET
        }

        // Builds a placeholder with empty strings and zeros in place of nulls. Because birthday is
        // 0, getAge returns "", and because gender is FEMALE, isFemale is true until real data is
        // merged in.
        fun createDefault(uid: Long, url: String): UserInfo {
            return UserInfo(
                uid = uid,
                name = "",
                url = url,
                birthday = 0,
                gender = Gender.FEMALE.gender,
                extraInfo = null,
                profile = "",
                country = "",
                flag = "",
                photoWall = "",
                photoWallInfo = null,
                isNew = false,
                role = UserRole.NORMAL.role,
                level = 0
            )
        }
    }

    fun getAge(): String {
        // A null birthday and a birthday of 0 both give "". Any other value is passed to
        // RocketUtils.getYearsSince and its result is returned as text.
        return birthday?.run {
            if (this == 0L) return@run ""
            RocketUtils.getYearsSince(this).toString()
        } ?: ""
    }

    fun isMale(): Boolean {
        // A null gender matches neither MALE nor FEMALE, so isMale and isFemale can both be false.
        return gender == Gender.MALE.gender
    }

    fun isFemale(): Boolean {
        return gender == Gender.FEMALE.gender
    }

    fun isOfficial(): Boolean {
        return role == UserRole.OFFICIAL.role
    }

    fun getGoodIdInfo(): GoodIdInfo? {
        // Reads the entry under the USER_ATTR_GOODID key of the config map. A missing map, a
        // missing entry, or content that is not a GoodContent all give null.
        val goodContent = commonConfigInfo?.userConfigValue?.get(UserConfigType.USER_ATTR_GOODID.type)?.convertToUserConfigContent() as? GoodContent
            ?: return null
        // getStrGoodIdInfo reads the same entry, and productType decides which of the two getters
        // accepts it. The numeric goodId string goes through toIntOrDefault, so a non-numeric
        // value does not throw.
        if (goodContent.productType.toInt() != ProductTypeConstant.GoodId.type) return null
        return GoodIdInfo(
            goodContent.goodId.toIntOrDefault(),
            uid,
            goodContent.valid
        )
    }

    fun getStrGoodIdInfo(): StrGoodIdInfo? {
        val goodContent = commonConfigInfo?.userConfigValue?.get(UserConfigType.USER_ATTR_GOODID.type)?.convertToUserConfigContent() as? GoodContent
            ?: return null
        // Accepts the shared GOODID entry only when its productType equals the SID type, and keeps
        // goodId as a string instead of converting it.
        if (goodContent.productType.toInt() != ProductTypeConstant.SID.type) return null
        return StrGoodIdInfo(
            goodContent.goodId,
            uid,
            goodContent.valid
        )
    }

    override fun areItemsTheSame(newItem: Any): Boolean {
        // Two items count as the same list entry when their uids match, whatever their other
        // fields hold.
        return newItem is UserInfo && uid == newItem.uid
    }

    // Merges a fresher copy of the same user into this instance. Most fields are overwritten only
    // when the incoming value is non-null, so a partial response never clears data that is already
    // known. Fields not named in this method, such as tagIds, medalLevels, personalCoverList,
    // distance, isBanned and imAccess, keep this instance's values.
    fun updateWithUserAttr(userInfo: UserInfo, attrSet: Set<UserConfigType>?) {
        // Union rather than replace, so the types received from earlier calls still count in
        // isCacheValid.
        this.attrSet.addAll(attrSet.orEmpty())
        // Inside run, this is the incoming value, so this@UserInfo is needed to reach the target
        // field. The pattern assigns only when the incoming value is non-null.
        userInfo.name?.run { this@UserInfo.name = this }
        // url is copied without a null check, unlike its neighbours, so an incoming null clears
        // the stored url.
        this@UserInfo.url = userInfo.url
        userInfo.birthday?.run { this@UserInfo.birthday = this }
        userInfo.gender?.run { this@UserInfo.gender = this }
        // Merged key by key, with incoming entries winning. For example, a local {a=1, b=2} merged
        // with an incoming {b=3} gives {a=1, b=3}. A fresh map is built, so the previous map
        // object is not changed.
        userInfo.extraInfo?.run {
            val updatedInfo = mutableMapOf<String, String>()
            updatedInfo.putAll(this@UserInfo.extraInfo.orEmpty())
            updatedInfo.putAll(this)
            this@UserInfo.extraInfo = updatedInfo
        }
        userInfo.profile?.run { this@UserInfo.profile = this }
        userInfo.country?.run { this@UserInfo.country = this }
        userInfo.flag?.run { this@UserInfo.flag = this }
        userInfo.photoWall?.run { this@UserInfo.photoWall = this }
        userInfo.photoWallInfo?.run { this@UserInfo.photoWallInfo = this }
        userInfo.isNew?.run { this@UserInfo.isNew = this }
        userInfo.role?.run { this@UserInfo.role = this }
        userInfo.level?.run { this@UserInfo.level = this }
        userInfo.vipLevel?.run { this@UserInfo.vipLevel = this }
        userInfo.showNewTag?.run { this@UserInfo.showNewTag = this }
        userInfo.merchantType?.run { this@UserInfo.merchantType = this }
        userInfo.registerTs?.run { this@UserInfo.registerTs = this }
        userInfo.constellation?.run { this@UserInfo.constellation = this }
        // medalIds is replaced as a whole list, not merged with the old one.
        userInfo.medalIds?.run { this@UserInfo.medalIds = this }
        userInfo.personalCover?.run { this@UserInfo.personalCover = this }
        userInfo.region?.run { this@UserInfo.region = this }
        userInfo.height?.run { this@UserInfo.height = this }
        userInfo.weight?.run { this@UserInfo.weight = this }
        userInfo.job?.run { this@UserInfo.job = this }
        userInfo.voiceIntroduction?.run { this@UserInfo.voiceIntroduction = this }
        userInfo.avatarIndex?.run { this@UserInfo.avatarIndex = this }
        userInfo.completedInfo?.run { this@UserInfo.completedInfo = this }
        userInfo.userInfoProcess?.run { this@UserInfo.userInfoProcess = this }
        userInfo.liveCountry?.run { this@UserInfo.liveCountry = this }
        userInfo.inspectingMap?.run { this@UserInfo.inspectingMap = this }
        userInfo.voiceSec?.run { this@UserInfo.voiceSec = this }

        // Rebuilds commonConfigInfo from both sides. orientationActivityTag and
        // userUpdateBirthdayTimes are taken from the incoming object even when null, while newbie,
        // giftEffect, peldeFen and packetEffect fall back to the local value when the incoming one
        // is null.
        userInfo.commonConfigInfo?.run {
            val orientationActivityTag = this.orientationActivityTag
            val updateBirthdayTimes = this.userUpdateBirthdayTimes
            val newbieFlag = this.newbie ?: this@UserInfo.commonConfigInfo?.newbie //未下发的时候沿用本地数据
            val updatedUserConfigInfo = mutableMapOf<Int, UserCommonConfigInfo>()
            updatedUserConfigInfo.putAll(this@UserInfo.commonConfigInfo?.userConfigValue.orEmpty())
            // Local entries go in first and incoming ones second, so for the same config key the
            // incoming entry overwrites the local one and keys that were not sent survive.
            updatedUserConfigInfo.putAll(this.userConfigValue.orEmpty())
            val mergedGiftEffect = this.giftEffect ?: this@UserInfo.commonConfigInfo?.giftEffect
            val mergedPeldeFen = this.peldeFen ?: this@UserInfo.commonConfigInfo?.peldeFen
            val mergedPacketEffect = this.packetEffect ?: this@UserInfo.commonConfigInfo?.packetEffect

            this@UserInfo.commonConfigInfo = UserCommonConfig(
                newbie = newbieFlag,
                orientationActivityTag = orientationActivityTag,
                userUpdateBirthdayTimes = updateBirthdayTimes,
                userConfigValue = updatedUserConfigInfo,
                giftEffect = mergedGiftEffect,
                peldeFen = mergedPeldeFen,
                packetEffect = mergedPacketEffect
            )
        }
        // familyInfo and familyMemberInfo are assigned without a null check, so an incoming null
        // clears them.
        this@UserInfo.familyInfo = userInfo.familyInfo
        this@UserInfo.familyMemberInfo = userInfo.familyMemberInfo
        userInfo.homeTab?.run { this@UserInfo.homeTab = this }
        userInfo.roomGuide?.run { this@UserInfo.roomGuide = this }
        userInfo.gameType?.run { this@UserInfo.gameType = this }
    }

    fun getUserVoiceIntroduction(): String {
        // Only for the logged-in user does a non-empty voice introduction in inspectingMap take
        // priority. Everyone else sees the stored voiceIntroduction, or "" when it is null.
        if (uid == ProfileModule.instance.getCurrentUserId()) {
            inspectingMap?.voiceIntroduction?.takeIf {
                it.isNotEmpty()
            }?.let { return it }
        }
        return voiceIntroduction.orEmpty()
    }

    fun getPhotoWallInfoList(): List<PhotoInfo> {
        // Other users always get the stored photoWallInfo list, or an empty list when it is
        // missing.
        if (uid != ProfileModule.instance.getCurrentUserId()) {
            return photoWallInfo?.photoList ?: emptyList()
        }

        val inspect = inspectingMap?.photoWall
            ?.takeIf { it.isNotEmpty() }
        // When the current user has a non-empty inspectingMap photo wall, that JSON string is used
        // and each parsed string becomes a PhotoInfo. A null parse result gives an empty list; the
        // code does not fall back to photoWallInfo in that case.
        if (inspect != null) {
            val parseList = inspect.froJsonErrorNull<List<String>>()
            return parseList.orEmpty().map { PhotoInfo(it) }
        }

        return photoWallInfo?.photoList ?: emptyList()
    }

    fun getPhotoWallList(): List<String> {
        // Same precedence as getPhotoWallInfoList, but on the raw photoWall JSON string. A null
        // result from froJsonErrorNull in either branch gives an empty list.
        if (uid != ProfileModule.instance.getCurrentUserId()) {
            return photoWall.froJsonErrorNull<List<String>>().orEmpty()
        }

        val inspect = inspectingMap?.photoWall
            ?.takeIf { it.isNotEmpty() }
        if (inspect != null) {
            return inspect.froJsonErrorNull<List<String>>().orEmpty()
        }

        return photoWall.froJsonErrorNull<List<String>>().orEmpty()
    }

    // 是否缓存过Userconfig
    fun isCacheValid(attrs: Set<UserConfigType>?): Boolean {
        // A null or empty request counts as already cached, so callers that ask for nothing never
        // trigger a fetch.
        if (attrs.isNullOrEmpty()) {
            return true
        }

        // Once attrSet covers every UserConfigType constant, any request is satisfied.
        if (this.attrSet.containsAll(UserConfigType.values().toSet())) {
            return true
        }

        // Otherwise every requested type must already be in attrSet. For example, with attrSet
        // {BASIC, VIP}, a request for {VIP} gives true and a request for {VIP, MEDAL} gives false.
        return this.attrSet.containsAll(attrs)
    }

    fun getEnterEffect(): String {
        return commonConfigInfo?.userEnterEffect?.url.orEmpty()
    }

    // Missing config falls back to 0 here. The effect and URL getters below fall back to "" the
    // same way.
    fun getVipRechargeLevel(): Int {
        return commonConfigInfo?.vipRechargeLevel ?: 0
    }

    // Unlike its neighbours, this returns null instead of a default when the config is absent.
    fun getInviteActivityDiamondThreshold() = commonConfigInfo?.inviteActivityDiamondThreshold?.diamondThreshold

    fun getNobleLevel(): Int = commonConfigInfo?.nobleConfigContent?.nobleLevel ?: 0

    fun getNobleExpireTime(): Long = commonConfigInfo?.nobleConfigContent?.nobleExpireTime ?: 0

    fun isNobleActive(): Boolean {
        // Both conditions must hold: a positive level and an expiry later than
        // System.currentTimeMillis(), so nobleExpireTime is compared as epoch milliseconds. A
        // level of 3 with an expiry in the past gives false.
        return commonConfigInfo?.nobleConfigContent?.let {
            it.nobleLevel > 0 && it.nobleExpireTime > System.currentTimeMillis()
        } ?: false
    }

    fun getPrivacyAlbumList() = commonConfigInfo?.privacyAlbumList.orEmpty()

    fun getPrivateChatBubbleUrl() = commonConfigInfo?.privateChatBubbleConfig?.url.orEmpty()

    fun getSendGiftNoticeEffect() = commonConfigInfo?.sendGiftNoticeEffect?.url.orEmpty()

    fun getSendGiftGlobalHeadlineEffect(): String {
        val isLargeLayout = ScreenUtils.isLargeLayout()
        val config = commonConfigInfo?.sendGiftGlobalHeadlineEffect
        return config?.run { if (isLargeLayout) arUrl else enUrl } ?: config?.url.orEmpty()
    }

    fun getSVipLevel() = commonConfigInfo?.userSVipConfigContent?.vipLevel ?: 0

    fun isRankAnonymousEnabled() = commonConfigInfo?.userSVipConfigContent?.isEnabled ?: false

    fun isGameAnonymousEnabled() = commonConfigInfo?.gameAnonymousContent?.enabled ?: false

    fun isPurchase(): Boolean {
        return commonConfigInfo?.purchaseUser ?: false
    }

    // Both a null merchantType and 0 mean not a merchant.
    fun isMerchant() = merchantType != null && merchantType != 0

    fun isHighPaymentUser() = commonConfigInfo?.isHighPaymentUser ?: false

    fun isNormalAccount(): Boolean {
        // A null accountType is not a normal account.
        return this.accountType == 1
    }

    fun isNewUser(): Boolean {
        // Reads the USER_IS_NEWBIE entry of the config map. A missing entry, or content of another
        // type, counts as not new.
        val newsUser = commonConfigInfo?.userConfigValue?.get(UserConfigType.USER_IS_NEWBIE.type)?.convertToUserConfigContent() as? IsNewBieUser
            ?: return false
        return newsUser.isNewBieUser()
    }

    fun getRoomMessageTextColor() = commonConfigInfo?.userRoomMessageTextColor?.colour ?: ""

    fun getMomentEffect() = commonConfigInfo?.momentEffect?.url ?: ""

    fun isMaleNewUser(): Boolean {
        // Reads the USER_ATTR_NEW_CUSTOMER_ACCEPTANCE entry. A missing entry, or content of
        // another type, gives false.
        val config = commonConfigInfo?.userConfigValue?.get(UserConfigType.USER_ATTR_NEW_CUSTOMER_ACCEPTANCE.type)?.convertToUserConfigContent() as? NewUserCustomerAcceptanceContent
            ?: return false
        return config.isFlag
    }

    // Either of two Region constants counts. A null region matches neither.
    fun isRURegion() = region == Region.RU.region || region == Region.RU2.region

    // Both a null gameType and 0 give false.
    fun isGameCenterBuyUser() = (gameType != null && gameType != 0)

    fun getHideRelationshipContent(): UserHideRelationshipContent? = commonConfigInfo?.hideRelationshipContent

    fun hasStrGoodInfo(): Boolean {
        // An SID that is present but empty does not count.
        return getStrGoodIdInfo()?.strGoodId?.isNotEmpty() ?: false
    }

    fun hasGoodId(): Boolean {
        // A missing good ID and a goodId of 0 both count as none.
        return (getGoodIdInfo()?.goodId ?: 0) != 0
    }

    /**
     * 获取靓号Id或SID，都没有时返回uid
     */
    fun getGoodIdOrSid(): String {
        // Priority is a non-empty SID, then a non-zero numeric good ID, then the uid. For example,
        // an SID of "" with goodId 8888 returns "8888", and neither of them present returns
        // uid.toString().
        val strGoodIdInfo = getStrGoodIdInfo()
        val goodIdInfo = getGoodIdInfo()
        return when {
            strGoodIdInfo != null && strGoodIdInfo.strGoodId.isNotEmpty() -> strGoodIdInfo.strGoodId
            goodIdInfo != null && goodIdInfo.goodId != 0 -> goodIdInfo.goodId.toString()
            else -> uid.toString()
        }
    }

    fun hasIMAccess(): Boolean {
        // imAccess defaults to 1, so this is true unless the server sends another value.
        return imAccess == 1
    }

    /**
     * 是否包含该关键字
     */
    fun containsKeywordBySearch(keyword: String): Boolean {
        // Only the name match ignores case; the uid, numeric good ID and SID are plain substring
        // matches. Each ?: false binds tighter than ||, so a missing ID just drops out of the
        // test. An empty keyword matches every user, because uid.toString() contains "".
        return (name
            ?: "").contains(keyword, true) || uid.toString().contains(keyword) || getGoodIdInfo()?.goodId?.toString()?.contains(keyword) ?: false || getStrGoodIdInfo()?.strGoodId?.contains(keyword) ?: false
    }

    // 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents() = 0

    // Writes fields in a fixed order that createFromParcel must mirror exactly. Adding or moving a
    // field here without the same change in the reader shifts every later read.
    override fun writeToParcel(out: Parcel, i: Int) {
        // Strings are written directly, because writeString records null itself; non-string
        // nullable fields are written with a flag first.
        out.writeLong(uid)
        out.writeString(name)
        out.writeString(url)
        // Nullable primitives are written as a presence flag (1 or 0) followed by the value only
        // when it is present. A null birthday writes just 0, while 5000L writes 1 and then 5000.
        birthday?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        gender?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        // A map is written as the flag, then its size, then each key followed by its value, in the
        // map's iteration order.
        extraInfo?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { entry ->
                out.writeString(entry.key)
                out.writeString(entry.value)
            }
        } ?: out.writeInt(0)
        out.writeString(profile)
        out.writeString(country)
        out.writeString(flag)
        out.writeString(photoWall)
        // Inside apply the receiver is photoWallInfo, so the unqualified writeToParcel call binds
        // to PhotoWallInfo's own method, not this one. apply returns the non-null receiver, so the
        // elvis branch runs only when photoWallInfo is null.
        photoWallInfo?.apply {
            out.writeInt(1)
            writeToParcel(out, i)
        } ?: out.writeInt(0)
        isNew?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
        role?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        level?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        vipLevel?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        showNewTag?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
        // highPotential is non-null, so it is written as 1 or 0 with no presence flag. The reader
        // reads exactly one int for it.
        out.writeInt(if (highPotential) 1 else 0)
        merchantType?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        registerTs?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        familyInfo?.let {
            out.writeInt(1)
            it.writeToParcel(out, i)
        } ?: out.writeInt(0)
        familyMemberInfo?.let {
            out.writeInt(1)
            it.writeToParcel(out, i)
        } ?: out.writeInt(0)
        accountType?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        constellation?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeInt(if (isBanned) 1 else 0)
        // A list is written as the flag, the size, and then one long per element. tagIds below
        // uses the same layout.
        medalIds?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { item ->
                out.writeLong(item)
            }
        } ?: out.writeInt(0)
        tagIds?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { item ->
                out.writeLong(item)
            }
        } ?: out.writeInt(0)
        // Each medalLevels entry is a long key followed by an int value.
        medalLevels?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { item ->
                out.writeLong(item.key)
                out.writeInt(item.value)
            }
        } ?: out.writeInt(0)
        out.writeString(personalCover)
        // writeStringList handles a null list itself and is paired with createStringArrayList in
        // the reader, so no extra flag is written.
        out.writeStringList(personalCoverList)
        out.writeString(region)
        agreeUsingCoinToUpload?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        isFamilyOwner?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
        isFamilyAdmin?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
        isFollow?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
        isMyself?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
        // Nested Parcelable fields are flagged and then delegate to their own writeToParcel. The
        // reader must call the matching creator at this same position.
        commonConfigInfo?.let {
            out.writeInt(1)
            it.writeToParcel(out, i)
        } ?: out.writeInt(0)
        // Each entry is a key string followed by the value's own parcelled form.
        configType2ConfigInfoMap?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { item ->
                out.writeString(item.key)
                item.value.writeToParcel(out, i)
            }
        } ?: out.writeInt(0)
        completedInfo?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        userInfoProcess?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(liveCountry)
        avatarIndex?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        inspectingMap?.let {
            out.writeInt(1)
            it.writeToParcel(out, i)
        } ?: out.writeInt(0)
        out.writeString(voiceIntroduction)
        voiceSec?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        height?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        weight?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(job)
        homeTab?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        // distance is written with writeDouble after its flag, matching readDouble in the reader.
        distance?.let {
            out.writeInt(1)
            out.writeDouble(it)
        } ?: out.writeInt(0)
        out.writeString(distanceText)
        // imAccess is non-null, so it is written raw with no flag.
        out.writeInt(imAccess)
        roomGuide?.let {
            out.writeInt(1)
            it.writeToParcel(out, i)
        } ?: out.writeInt(0)
        gameType?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
    }

    class UserInfoCreator : Parcelable.Creator<UserInfo> {
        /**
         * Reads fields in exactly the order writeToParcel writes them. Each nullable value checks
         * its presence flag before reading anything else, so a missing value consumes only the
         * flag.
         */
        override fun createFromParcel(parcel: Parcel): UserInfo {
            @Suppress("LocalVariableName") val _uid = parcel.readLong()
            @Suppress("LocalVariableName") val _name =
                parcel.readString()
            @Suppress("LocalVariableName") val _url = parcel.readString()
            // A flag of 0 yields null without reading the long, keeping later reads aligned with
            // the writer.
            @Suppress("LocalVariableName") val _birthday =
                if (parcel.readInt() != 0) parcel.readLong() else null
            @Suppress("LocalVariableName") val _gender =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName", "UNCHECKED_CAST") val _extraInfo =
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val map = mutableMapOf<String?, String?>()
                    for (i in 0 until size) {
                        map[parcel.readString()] = parcel.readString()
                    }
                    map as Map<String, String>
                } else {
                    null
                }
            @Suppress("LocalVariableName") val _profile =
                parcel.readString()
            @Suppress("LocalVariableName") val _country =
                parcel.readString()
            @Suppress("LocalVariableName") val _flag = parcel.readString()
            @Suppress("LocalVariableName") val _photoWallStr =
                parcel.readString()
            // Nested objects are rebuilt by their own CREATOR, which must consume exactly what
            // their writeToParcel produced.
            @Suppress("LocalVariableName") val _photoWallInfo =
                if (parcel.readInt() != 0) PhotoWallInfo.CREATOR.createFromParcel(parcel) else null
            @Suppress("LocalVariableName") val _isNew =
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            @Suppress("LocalVariableName") val _role =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _level =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _vipLevel =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _showNewTag =
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            // Read as a bare int with no flag, matching the unconditional write. Any non-zero
            // value is true.
            @Suppress("LocalVariableName") val _highPotential = parcel.readInt() != 0
            @Suppress("LocalVariableName") val _merchantType =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _registerTs =
                if (parcel.readInt() != 0) parcel.readLong() else null
            @Suppress("LocalVariableName") val _familyInfo =
                if (parcel.readInt() != 0) FamilyInfo.CREATOR.createFromParcel(parcel) else null
            @Suppress("LocalVariableName") val _familyMemberInfo =
                if (parcel.readInt() != 0) UserFamilyMemberInfo.CREATOR.createFromParcel(parcel) else null
            @Suppress("LocalVariableName") val _accountType =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _constellation =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _isBanned = parcel.readInt() != 0
            // Reads the flag, then the size, then size longs; a flag of 0 gives null. tagIds below
            // uses the same layout.
            @Suppress("LocalVariableName") val _medalIds: List<Long>? =
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = mutableListOf<Long>()
                    for (i in 0 until size) {
                        list.add(parcel.readLong())
                    }
                    list
                } else {
                    null
                }
            @Suppress("LocalVariableName") val _tagIds: List<Long>? =
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = mutableListOf<Long>()
                    for (i in 0 until size) {
                        list.add(parcel.readLong())
                    }
                    list
                } else {
                    null
                }
            // Reads size pairs of a long key and an int value, mirroring the medalLevels writer.
            @Suppress("LocalVariableName") val _medalLevels: MutableMap<Long, Int>? = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val map = mutableMapOf<Long, Int>()
                for (i in 0 until size) {
                    map[parcel.readLong()] = parcel.readInt()
                }
                map
            } else {
                null
            }
            @Suppress("LocalVariableName") val _personalCover =
                parcel.readString()
            // Returns null when writeStringList was given null, so the list's nullability survives
            // the round trip.
            @Suppress("LocalVariableName") val _personalCoverList =
                parcel.createStringArrayList()
            @Suppress("LocalVariableName") val _region =
                parcel.readString()
            @Suppress("LocalVariableName") val _agreeUsingCoinToUpload =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _isFamilyOwner =
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            @Suppress("LocalVariableName") val _isFamilyAdmin =
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            @Suppress("LocalVariableName") val _isFollow =
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            @Suppress("LocalVariableName") val _isMyself =
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            // UserCommonConfig is rebuilt through the kotlinx.parcelize parcelableCreator instead
            // of a hand-written CREATOR field.
            @Suppress("LocalVariableName") val _commonConfigInfo =
                if (parcel.readInt() != 0) parcelableCreator<UserCommonConfig>().createFromParcel(parcel) else null
            // Same shape as extraInfo: each key string is followed by a UserCommonConfigInfo read
            // through its CREATOR.
            @Suppress("LocalVariableName", "UNCHECKED_CAST") val _configType2ConfigInfoMap =
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val map = mutableMapOf<String?, UserCommonConfigInfo>()
                    for (i in 0 until size) {
                        map[parcel.readString()] = UserCommonConfigInfo.CREATOR.createFromParcel(parcel)
                    }
                    map as Map<String, UserCommonConfigInfo>
                } else {
                    null
                }
            @Suppress("LocalVariableName") val _completedInfo =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _userInfoProcess =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _liveCountry =
                parcel.readString()
            @Suppress("LocalVariableName") val _avatarIndex =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _inspectingMap =
                if (parcel.readInt() != 0) InspectingMapData.CREATOR.createFromParcel(parcel) else null
            @Suppress("LocalVariableName") val _voiceIntroduction =
                parcel.readString()
            @Suppress("LocalVariableName") val _voiceSec =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _height =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _weight =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _job =
                parcel.readString()
            @Suppress("LocalVariableName") val _homeTab =
                if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("LocalVariableName") val _distance =
                if (parcel.readInt() != 0) parcel.readDouble() else null
            @Suppress("LocalVariableName") val _distanceText =
                parcel.readString()
            // Read with no flag, matching the unconditional write.
            @Suppress("LocalVariableName") val _imAccess =
                parcel.readInt()
            @Suppress("LocalVariableName") val _roomGuide =
                if (parcel.readInt() != 0) RoomGuide.CREATOR.createFromParcel(parcel) else null
            @Suppress("LocalVariableName") val _gameType =
                if (parcel.readInt() != 0) parcel.readInt() else null
            // attrSet and roomMemberTag are not parcelled, so the rebuilt instance starts with an
            // empty attrSet and a new RoomMemberTag.
            return UserInfo(
                uid = _uid,
                name = _name,
                url = _url,
                birthday = _birthday,
                gender = _gender,
                extraInfo = _extraInfo,
                profile = _profile,
                country = _country,
                flag = _flag,
                photoWall = _photoWallStr,
                photoWallInfo = _photoWallInfo,
                isNew = _isNew,
                role = _role,
                level = _level,
                vipLevel = _vipLevel,
                showNewTag = _showNewTag,
                highPotential = _highPotential,
                merchantType = _merchantType,
                registerTs = _registerTs,
                familyInfo = _familyInfo,
                familyMemberInfo = _familyMemberInfo,
                accountType = _accountType,
                constellation = _constellation,
                isBanned = _isBanned,
                medalIds = _medalIds,
                tagIds = _tagIds,
                medalLevels = _medalLevels,
                personalCover = _personalCover,
                personalCoverList = _personalCoverList,
                region = _region,
                agreeUsingCoinToUpload = _agreeUsingCoinToUpload,
                isFamilyOwner = _isFamilyOwner,
                isFamilyAdmin = _isFamilyAdmin,
                isFollow = _isFollow,
                isMyself = _isMyself,
                commonConfigInfo = _commonConfigInfo,
                configType2ConfigInfoMap = _configType2ConfigInfoMap,
                completedInfo = _completedInfo,
                userInfoProcess = _userInfoProcess,
                liveCountry = _liveCountry,
                avatarIndex = _avatarIndex,
                inspectingMap = _inspectingMap,
                voiceIntroduction = _voiceIntroduction,
                voiceSec = _voiceSec,
                height = _height,
                weight = _weight,
                job = _job,
                homeTab = _homeTab,
                distance = _distance,
                distanceText = _distanceText,
                imAccess = _imAccess,
                roomGuide = _roomGuide,
                gameType = _gameType
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(i: Int) = arrayOfNulls<UserInfo>(i)
    }
}
