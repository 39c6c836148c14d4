package com.lanlatix.frame.media

/**
 * Effects are addressed by the Int soundId that playSoundEffect returns. Effect volume is an Int
 * in [0, 100] and the rate a Float.
 */
interface SoundEffectPlayer {

    /**
     * 播放一个音效
     */
    fun playSoundEffect(filePath: String, loopCount: Int = 0, publish: Boolean = false): Int

    /**
     * 暂停一个音效
     */
    fun pauseEffect(soundId: Int)

    /**
     * 恢复一个音效
     */
    fun resumeEffect(soundId: Int)

    /**
     * 停止播放一个音效
     */
    fun stopEffect(soundId: Int)

    /**
     * 设置音效的音量
     */
    fun setSoundEffectVolume(soundId: Int, volume: Int)


    /**
     * 设置音效的播放速率
     */
    fun setSoundEffectRate(soundId: Int, rate: Float)
}
