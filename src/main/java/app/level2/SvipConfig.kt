package app.level2

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * Description :  Svip等级数据
 *
 */

data class SvipConfig(
    /**本次升级后的Svip会员等级*/
    @SerializedName("level")
    val level: Int = 0,
    /**Svip等级名称*/
    @SerializedName("name")
    val name: String? = null,
    /**本级成长值*/
    @SerializedName("score")
    val score: Int = 0,
    /**SVip特权背景图*/
    @SerializedName("labelUrl")
    val labelUrl: String? = null,
    /**SVip期限*/
    @SerializedName("period")
    val period: Int = 0,
    /**性能开关，是否显示房间等级Medal*/
    @SerializedName("medalShow")
    val medalShow: Boolean = false,
    /**房间等级Medal对外展示文案*/
    @SerializedName("medal")
    val medal: String? = null,
    /**房间等级Medal背景*/
    @SerializedName("medalDynamicUrl")
    val medalDynamicUrl: String? = null,
    /**性能开关，是否显示聊天气泡*/
    @SerializedName("chatEffect")
    val chatEffect: Boolean = false,
    /**聊天气泡背景动图*/
    @SerializedName("chatEffectDynamicUrl")
    val chatEffectDynamicUrl: String? = null,
    /**聊天气泡背景图*/
    @SerializedName("chatEffectUrl")
    val chatEffectUrl: String? = null,
    /**性能开关，是否显示麦位效果*/
    @SerializedName("micEffect")
    val micEffect: Boolean = false,
    /**麦位效果背景动图*/
    @SerializedName("micEffectDynamicUrl")
    val micEffectDynamicUrl: String? = null,
    /**麦位效果背景图*/
    @SerializedName("micEffectUrl")
    val micEffectUrl: String? = null,
    /**性能开关，是否显示头像挂件*/
    @SerializedName("avatarFrame")
    val avatarFrame: Boolean = false,
    /**头像挂件动图*/
    @SerializedName("avatarFrameDynamicUrl")
    val avatarFrameDynamicUrl: String? = null,
    /**头像挂件背景图*/
    @SerializedName("avatarFrameUrl")
    val avatarFrameUrl: String? = null,
    /**性能开关，是否展示CAF等级图标*/
    @SerializedName("cafListShow")
    val cafListShow: Boolean = false,
    /**性能开关，是否显示房间送礼横幅*/
    @SerializedName("roomSendGiftFrame")
    val roomSendGiftFrame: Boolean = false,
    /**房间送礼效果图*/
    @SerializedName("roomSendGiftFrameDynamicUrl")
    val roomSendGiftFrameDynamicUrl: String? = null,
    /**房间送礼框架*/
    @SerializedName("roomSendGiftFrameUrl")
    val roomSendGiftFrameUrl: String? = null,
    /**性能开关，是否显示全局送礼横幅*/
    @SerializedName("globalSendGiftFrame")
    val globalSendGiftFrame: Boolean = false,
    /**全局送礼横幅动图*/
    @SerializedName("globalSendGiftFrameDynamicUrl")
    val globalSendGiftFrameDynamicUrl: String? = null,
    /**全局送礼横幅动效图*/
    @SerializedName("globalSendGiftFrameUrl")
    val globalSendGiftFrameUrl: String? = null,
    /**性能开关，是否展示聊天表情*/
    @SerializedName("chatEmoticon")
    val chatEmoticon: Boolean = false,
    /**1：显示，0：不显示，显示紫色悬浮球*/
    @SerializedName("listSort")
    val listSort: Boolean = false,
    /**赠送的蓝钻数量*/
    @SerializedName("blueDiamond")
    val blueDiamond: Int = 0,
    /**1：显示  0：不显示，显示私聊特效（会话列表）*/
    @SerializedName("privateChatEffect")
    val privateChatEffect: Boolean = false,
    @SerializedName("privateChatTheme")
    val privateChatTheme: Boolean = false,
    /**房管权限开关*/
    @SerializedName("roomAdmin")
    val roomAdmin: Boolean = false,
    /**房间管理员数量*/
    @SerializedName("roomAdminNum")
    val roomAdminNum: Int = 0,
    /**1：显示  0：不显示，显示全局跑马灯（特效3）*/
    @SerializedName("globalNotify")
    val globalNotify : Boolean = false,
    val globalNotifyUrl : String? = null,

    /**SVip用户名片 背景图*/
    @SerializedName("userCardBgBoard")
    val userCardBgBoard: String? = null,
    /**SVip用户名片背景动效*/
    @SerializedName("userCardBgUrl")
    val userCardBgUrl: String? = null,
    /**性能开关，是否显示SVip用户名片动效*/
    @SerializedName("userCardBgEffect")
    val userCardBgEffect: Boolean = false,
    /**SVip用户主页 顶部背景图*/
    @SerializedName("userHomeEffectBoardUrl")
    val userHomeEffectBoardUrl: String? = null,
    /**SVip用户主页 背景动效url*/
    @SerializedName("userHomeEffectBgUrl")
    val userHomeEffectBgUrl: String? = null,
    /**性能开关，是否显示SVip主页展示背景动效*/
    @SerializedName("userHomeEffect")
    val userHomeEffect: Boolean = false,
    /**聊天会话列表背景图*/
    @GsonNullable
    @SerializedName("imSessionListBgUrl")
    val imSessionListBgUrl: String? = null,
    /**性能开关，是否显示聊天会话列表背景*/
    @SerializedName("imSessionListBg")
    val imSessionListBg: Boolean = false,
    /**昵称彩色显示*/
    @SerializedName("colorfulNickname")
    val colorfulNickname: Boolean = false,
    /**入房特效，1显示 0不显示*/
    @SerializedName("audienceEffect")
    val audienceEffect: Boolean = false,
    /**房间弹幕，1显示 0不显示*/
    @SerializedName("roomDanmu")
    val roomDanmu: Boolean = false,
    /**房间弹幕次数*/
    @SerializedName("roomDanmuNum")
    val roomDanmuNum: Int = 0,
    /**房间弹幕图标*/
    @GsonNullable
    @SerializedName("roomDanmuUrl")
    val roomDanmuUrl: String? = null,
    /**充值赠送比例*/
    @GsonNullable
    @SerializedName("chargeExtraPercent")
    val chargeExtraPercent: String? = null,
    /**隐形守护，0：需要排名 1：不需要排名 */
    @SerializedName("invisibleRankboardUser")
    val invisibleRankboardUser: Boolean = false,
)
