/*
 * Describes one user entering a room, as carried in the enter and exit pushes, and derives display
 * values from its raw fields. getLevelState parses a member-level JSON string, stored under a
 * config key in roomUserInfo, into a RoomMemberTag. getDynamicOrImgUrl and getEffectiveCarUrl each
 * choose between a pair of URLs, falling back to the plain one when the other is null or empty.
 * prepare asks the image service for the static avatar. uid, roomId and flashId have no
 * SerializedName and default to 0.
 */
package app.room.enter

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.module.level.data.CommonLevelInfo
import com.lanlatix.weparty.module.profile.data.RoomMemberTag
import com.lanlatix.weparty.module.profile.data.UserFamilyInfo
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * As a data class, its equality and hash cover every constructor property, including the mutable
 * vip levels, uid, roomId and flashId, so assigning them changes how an instance compares and
 * hashes.
 */
data class RoomUserEnterAttr(
    /**
     * 用户座驾动效url
     */
    @SerializedName("userCarDynamicResourceUrl")
    val userCarUrl: String,
    /** 座驾动效url（新协议，与老协议保留兼容；new协议获取不到url，仍使用老协议url）*/
    @SerializedName("newUserCarDynamicResourceUrl")
    @GsonNullable
    val newUserCarUrl: String?,
    /** 进房动效动画类型 */
    @SerializedName("newAnimType")
    val newAnimType: Int,
    /**
     * 用户等级
     */
    @SerializedName("userLevel")
    val userLevel: Long,
    /**
     * 用户VIP
     */
    @SerializedName("userVipLevel")
    var userVipLevel: Long,
    /**
     * 用户SVIP等级
     */
    @SerializedName("svipLevel")
    var sVipLevel: Int,
    /**
     * 用户昵称
     */
    @SerializedName("userNick")
    val userNick: String,
    /**
     * 用户个人主页头像，如果用户动态头像不为空，优先展示动态头像，默认展示本头像
     */
    @SerializedName("userImgUrl")
    val userImgUrl: String,
    /**
     * 是否展示"新人"标签
     */
    @SerializedName("showNewTag")
    val showNewTag: Boolean = false,
    /**
     * 高潜标识
     */
    @SerializedName("highPotentialUser")
    val highPotential: Boolean = false,
    /**
     * 高价值标识
     */
    @SerializedName("highValueUser")
    private val highValueUser: Boolean = false,
    /**
     * 是否是房间渠道运营
     */
    @SerializedName("currencySeller")
    val currencySeller: Boolean = false,
    /**
     * 房间成员信息
     */
    @SerializedName("userInfo")
    @GsonNullable
    val roomUserInfo: RoomUserInfo? = null,
    /**
     * 进房飘屏url
     */
    @SerializedName("flashUrl")
    val flashUrl: String = "",
    /**
     *入场飘屏文案是否显示头像
     */
    @SerializedName("showAvatar")
    private val showAvatar: Int = 0,
    /**
     * 飘屏轮次数,默认1
     */
    @SerializedName("round")
    val round: Int = 1,
    /**
     * 是否是cp类型
     */
    @SerializedName("cpType")
    val cpType: Boolean = false,
    /**
     * cp等级
     */
    @SerializedName("cpLevel")
    val cpLevel: Int = 0,
    /**
     * 用户头像动效url
     */
    @SerializedName("userDynamicUrl")
    @GsonNullable
    private val userDynamicUrl: String? = null,
    @SerializedName("userCarExtraConfig")
    @GsonNullable
    val userCarExtraConfig: GoodsExtraConfig?,
    @SerializedName("familyInfo")
    @GsonNullable
    private val familyInfo: UserFamilyInfo? = null,
    @SerializedName("familyEnterConfig")
    @GsonNullable
    private val familyEnterConfig: FamilyEnterConfig? = FamilyEnterConfig(),
    var uid: Long = 0L,
    var roomId: Long = 0L,
    var flashId: Long = 0L
) {
    // This concrete subclass fixes CommonLevelInfo as the type argument, so that its type can be
    // passed to Gson in getLevelState.
    class LevelInfoTypeToken : TypeToken<CommonLevelInfo>()

    fun getLevelState(): RoomMemberTag {
        /**
         * A missing userInfo, map, key or empty list all end in orEmpty, so the parse below always
         * receives a non-null string.
         */
        val memberLevelInfo =
            roomUserInfo?.configType2ValueMap?.get(GlobalConfigType.GLOBAL_ROOM_MEMBER_LEVEL.value)?.firstOrNull().orEmpty()
        /**
         * Malformed JSON throws inside fromJson. The exception is logged and treated as no level,
         * so bad data does not escape this method.
         */
        val memberLevel = try {
            getGson().fromJson<CommonLevelInfo>(memberLevelInfo, LevelInfoTypeToken().type)
        } catch (e: Exception) {
            AppBase.log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
        /**
         * A null memberLevel falls back to level 0 and not frozen. For example, currLevel 3 with
         * no roomLevelMemberInfo gives RoomMemberTag(3, false).
         */
        return RoomMemberTag(
            memberLevel?.currLevel ?: 0,
            memberLevel?.roomLevelMemberInfo?.isFreeze() ?: false
        )
    }

    /** Loads the avatar the enter banner shows into the image cache before the banner slides in. */
    fun prepare() {
        // An empty userImgUrl makes no request. Only the static avatar is requested, even when
        // getDynamicOrImgUrl would return the dynamic URL.
        if (userImgUrl.isNotEmpty()) imageService.loadImage(userImgUrl, null)
    }

    /** 优先使用头像动效Url 否则使用静图头像 */
    fun getDynamicOrImgUrl(): String {
        // A null and an empty dynamic URL both fall back to userImgUrl. The isNullOrEmpty contract
        // smart-casts userDynamicUrl to String in the else branch.
        return if (userDynamicUrl.isNullOrEmpty()) {
            userImgUrl
        } else {
            userDynamicUrl
        }
    }


    /**
     * 根据条件获取生效的座驾Url: 新协议url有效并且室内动效插件已获取，则返回新协议url ；否则返回老协议url
     */
    fun getEffectiveCarUrl(): String {
        // The new-protocol URL is used only when it is non-empty and TCEffectManager.isLicensed
        // is true. Otherwise the non-null old URL is returned.
        return if (newUserCarUrl.isNullOrEmpty() || !TCEffectManager.isLicensed) {
            userCarUrl
        } else {
            // The isNullOrEmpty contract smart-casts newUserCarUrl to non-null here.
            newUserCarUrl
        }
    }
}
