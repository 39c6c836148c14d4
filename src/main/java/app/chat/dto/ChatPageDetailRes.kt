/*
 * Holds the chat page's detail payload as Gson decodes it: call permission, quick messages,
 * per-button status codes, currency spent, the peer's profile and intimacy data, and greeting and
 * warning flags. Every constructor parameter has a default, so Kotlin also generates a no-argument
 * constructor and keys missing from the JSON keep these defaults.
 */
package app.chat.dto

import com.lanlatix.weparty.module.couple.data.CoupleUserInfo
import com.lanlatix.weparty.module.message.data.CallPermissionInfo
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key backgroundUrl fills globalSvipBackgroundUrl, so renaming the property alone does
 * not change the wire name.
 */
data class ChatPageDetailRes(
    // 通话权限信息
    @GsonNullable @SerializedName("callPermissionInfo")
    var callPermissionInfo: CallPermissionInfo? = null,

    // 快速消息
    @SerializedName("quickMessages") @GsonNullable
    var quickMessages: List<String>? = null,

    // 实时通话按钮状态
    @SerializedName("realTimeCallButtonStatus")
    var realTimeCallButtonStatus: Int = 0,

    // 语音消息按钮状态
    @SerializedName("voiceMessageButtonStatus")
    var voiceMessageButtonStatus: Int = 0,

    // 图片消息按钮状态
    @SerializedName("imageMessageButtonStatus")
    var imageMessageButtonStatus: Int = 0,

    // 消耗的货币数量
    @SerializedName("spendCurrencyValue")
    var spendCurrencyValue: Int = 0,

    // 用户信息
    @GsonNullable @SerializedName("userInfo")
    var userInfo: UserInfo? = null,

    // 亲密信息
    @GsonNullable @SerializedName("userIntimacyInfo")
    var userIntimacyInfo: CoupleUserInfo? = null,

    // 是否显示商家交易警告
    @SerializedName("showMerchantDealWarn")
    var showMerchantDealWarn: Boolean = false,

    // 全局背景URL
    @GsonNullable @SerializedName("backgroundUrl")
    var globalSvipBackgroundUrl: String? = null,

    // 是否允许打招呼
    @SerializedName("greetAllowed")
    var greetAllowed: Boolean = false,

    // 女性用户是否需要性别认证
    @SerializedName("femaleGenderAuthRequired")
    var femaleGenderAuthRequired: Int = 0
){
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it; with no
     * SerializedName it maps to key chatTs.
     */
    @GsonNullable
    var chatTs: Long? = null
}
