package app.emotion.notify

import com.lanlatix.weparty.module.emotion.data.EmotionInfo

/**
 * Compares the notify content without the user and config details.
 */
fun SendEmotionNotify.isSameNotify(other: SendEmotionNotify): Boolean =
    roomId == other.roomId
            && fromUid == other.fromUid
            && resultIndex == other.resultIndex
            && emotionInfo.isSameEmotion(other.emotionInfo)
            && scene == other.scene

/**
 * Compares fields one by one, so the result does not depend on how EmotionInfo defines equals.
 */
fun EmotionInfo.isSameEmotion(other: EmotionInfo): Boolean =
    iconUrl == other.iconUrl
            && id == other.id
            && name == other.name
            && sort == other.sort
            && status == other.status
            && type == other.type
            && packageUrl == other.packageUrl
