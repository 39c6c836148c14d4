package com.lanlatix.frame.media

/**
 * Effects are addressed by an Int soundId, while playSoundEffect returns an Int. Effect volume is
 * a Float, whereas music volume is an Int.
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
     * 设置音频文件的回路次数
     */
    fun setEffectLoopCount(soundId: Int, loopCount: Int)


    /**
     * 设置音效的音量
     */
    fun setEffectVolume(soundId: Int, volume: Float)
}
