/*
 * Holds shared Scene values, one per business area, each built once, on first read, through
 * Scene.create, so each directory name is checked against the lowercase, digit and underscore rule
 * there.
 */
package com.lanlatix.frame.oss.data

/**
 * 通用的一些场景类
 */
object CommonScenes {
    /**
     * Matches the fallback that Scene.create returns for a rejected directory.
     */
    val default by lazy { Scene.create("default", "默认场景") }
    val profile by lazy { Scene.create("profile", "个人资料") }
    val loveHouse by lazy { Scene.create("love_house", "小窝") }
    val chat by lazy { Scene.create("chat", "聊天") }
    val moment by lazy { Scene.create("moment", "动态") }
    val family by lazy { Scene.create("family", "家族") }
    val guild by lazy { Scene.create("guild", "公会") }
    val audition by lazy { Scene.create("audition", "试镜") }
    val party by lazy { Scene.create("party", "派对") }
    val room by lazy { Scene.create("room", "房间") }
    val gift by lazy { Scene.create("gift", "礼物") }
    val theme by lazy { Scene.create("theme", "主题") }
    val medal by lazy { Scene.create("medal", "勋章") }
    val admin by lazy { Scene.create("admin", "管理员") }
    val feedback by lazy { Scene.create("feedback", "反馈") }
    val report by lazy { Scene.create("report", "举报") }
    /**
     * A hyphen or capital letter in this name would fail the check and silently give a default
     * scene.
     */
    val bigSupportInvite by lazy { Scene.create("big_support_invite", "大力支持邀请") }
}
