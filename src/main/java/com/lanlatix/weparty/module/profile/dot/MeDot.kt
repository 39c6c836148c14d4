/*
 * Builds the profile page's dot tree from lazy values: meDot holds the task entrance, chat
 * achievement and settings dots. The settings dot holds the chat and notification setting dots,
 * and the chat setting dot holds four leaf dots.
 */
package com.lanlatix.weparty.module.profile.dot

import com.lanlatix.frame.dot.Dot

/**
 * First access builds every child listed here, so the leaf dots' init blocks, with their listener
 * registration, run at that point.
 */
internal val meDot: Dot by lazy {
    Dot(arrayListOf(meTaskEntranceDot, meChatAchievementDot, meSettingDot), "MeDot")
}

internal val meSettingDot: Dot by lazy {
    Dot(arrayListOf(meChatSettingDot, meNotificationSettingDot), "MeSettingDot")
}

internal val meChatSettingDot: Dot by lazy {
    Dot(arrayListOf(voicePermissionDot, videoPermissionDot, strangerMsgDot, restoreChatDot), "ChatSettingDot")
}

internal val meNotificationSettingDot: NotificationSettingDot by lazy {
    NotificationSettingDot()
}

/**
 * Created with an empty child list, so no child feeds this dot.
 */
internal val meTaskEntranceDot: Dot by lazy {
    Dot(ArrayList(), "MeTaskEntranceDot")
}

internal val meChatAchievementDot: MeChatAchievementDot by lazy {
    MeChatAchievementDot()
}

internal val voicePermissionDot: VoicePermissionDot by lazy {
    VoicePermissionDot()
}

internal val videoPermissionDot: VideoPermissionDot by lazy {
    VideoPermissionDot()
}

internal val strangerMsgDot: StrangerMsgDot by lazy {
    StrangerMsgDot()
}

internal val restoreChatDot: RestoreChatDot by lazy {
    RestoreChatDot()
}
