/*
 * Controls one current music track: start it with playMusic, then pause, resume, seek, stop and
 * query its volume, position, duration and state.
 */
package com.lanlatix.frame.media

import com.lanlatix.frame.media.data.MediaMusicPlayState

interface MusicPlayer {

    /**
     * By default loop and publish are false and playCount is 1, so the file plays once.
     */
    fun playMusic(filePath: String, loop: Boolean = false, publish: Boolean = false, playCount: Int = 1)

    /**
     * 播放状态
     */
    fun getPlayState(): MediaMusicPlayState

    /**
     * 暂停当前播放媒体
     */
    fun pauseMusic()

    /**
     * 设置媒体音量
     */
    fun setMusicVolume(volume: Int)

    /**
     * 　获取媒体音量
     */
    fun getMusicVolume(): Int

    /**
     * 获取音乐文件的时长
     */
    fun getDuration(): Int

    fun setMusicListener(listener: mediaevent.MusicEventListener)

    /**
     * 恢复当前播放媒体
     */
    fun resumeMusic()

    /**
     * 停止当前播放媒体
     */
    fun stopMusic()

    /**
     * 跳转到指定播放位置
     */
    fun seekMusic(position: Int)

    /**
     * 当前播放时间点
     */
    fun getMusicPosition(): Int

    /**
     * 音乐或系统声音是否在播放
     */
    fun isPlaying(): Boolean

}
