package soundplayer

/**
 * Per-stream playback controls. Every method but play takes the stream id that play returned.
 */
interface SoundControl {
    /**
     * 设置音量
     *
     * @param streamId 播放id
     * @param volume   音量
     */
    fun setVolume(streamId: Int, volume: Float)

    /**
     * 设置循环
     *
     * @param streamId 播放id
     * @param loop     -1:一直循环
     */
    fun setLoop(streamId: Int, loop: Int)

    /**
     * 恢复某一播放
     *
     * @param streamId 播放id
     */
    fun resume(streamId: Int)

    /**
     * 暂停某一播放
     *
     * @param streamId 播放id
     */
    fun pause(streamId: Int)

    /**
     * 停止某一播放
     *
     * @param streamId 播放id
     */
    fun stop(streamId: Int)

    /**
     * 播放
     *
     * @param path 文件路径
     * @param loop 音频循环次数
     * @return 播放id
     */
    fun play(path: String, loop: Int): Int
}
