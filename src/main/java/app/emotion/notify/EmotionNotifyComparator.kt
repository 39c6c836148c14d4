package app.emotion.notify

import com.lanlatix.weparty.module.emotion.data.EmotionInfo

/** Tells whether two emotion pushes, or two emotions, carry the same content. */
object EmotionNotifyComparator {
    fun isSameNotify(notify: SendEmotionNotify?, other: SendEmotionNotify?): Boolean = notify == other

    fun isSameEmotion(emotion: EmotionInfo, other: EmotionInfo): Boolean = emotion == other
}
