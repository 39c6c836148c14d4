package app.rtc2

/**
 * For loopCount, -1 loops forever, 0 plays once and 2 plays three times. soundId is the handle
 * every later call uses, so it must stay unique within a channel.
 */
interface EffectPlayer {
    /**
     * 播放音效
     * @param soundId 为音效指定一个 ID，要求 soundId 在同一个频道内具有唯一性
     * @param filePath 音效文件路径，绝对路径
     * @param loopCount 循环次数, < 0 为始终循环, >= 0 为播放循环 + 1遍
     * @param pitch 音效的音调
     * @param pan 音效的空间位置
     * @param gain 声音的增益
     * @param publish 是否将音频文件传到远端
     * @param startPos 开始播放音效的位置，单位为毫秒
     */
    fun playEffect(
        soundId: Int,
        filePath: String,
        loopCount: Int,
        pitch: Double,
        pan: Double,
        gain: Double,
        publish: Boolean,
        startPos: Int,
    ): Int

    /**
     * 停止播放音效。
     * @param soundId 为音效指定一个 ID，要求 soundId 在同一个频道内具有唯一性
     */
    fun stopEffect(soundId: Int): Int

    /**
     * 设置音效的音调
     * @param soundId 为音效指定一个 ID，要求 soundId 在同一个频道内具有唯一性
     * @param pitch 音效的音调
     */
    fun setEffectPitch(soundId: Int, pitch: Double): Int

    /**
     * 设置音效的音量
     * @param soundId 为音效指定一个 ID，要求 soundId 在同一个频道内具有唯一性
     * @param volume 范围在 [0, 100] 之间
     */
    fun setVolumeOfEffect(soundId: Int, volume: Double): Int

    /**
     * 暂停播放音效
     * @param soundId 为音效指定一个 ID，要求 soundId 在同一个频道内具有唯一性
     */
    fun pauseEffect(soundId: Int): Int

    /**
     * 恢复播放被暂停的音效
     * @param soundId 为音效指定一个 ID，要求 soundId 在同一个频道内具有唯一性
     */
    fun resumeEffect(soundId: Int): Int
}
