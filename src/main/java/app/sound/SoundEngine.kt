/*
 * Defines the sound settings a player queries: whether sound, music and pause are on, where assets
 * live, system effect control and playback limits. Default bodies supply a limit of 3 system media
 * players, 10 sound pool streams and a volume of 1.0f, so an implementation overrides only what
 * differs.
 */
package app.sound

import soundplayer.SoundControl
import com.lanlatix.frame.sound.soundpool.MaxStreamsProvider
import com.lanlatix.frame.sound.systemmedia.MaxPlayersProvider

/**
 * 音频引擎接口
 */
interface SoundEngine {
    // 状态查询
    fun isSoundOn(): Boolean    // 音效是否开启
    fun isPaused(): Boolean     // 是否暂停
    fun isMusicOn(): Boolean    // 音乐是否开启
    fun isSoundEnabled(): Boolean

    // 资源信息
    val sourceName: String?    // 资源目录
    val assetPath: String?  // 资源路径

    // 系统音效设置
    val effectSettings: SoundControl

    // 默认实现
    fun getSystemMediaSettings(): MaxPlayersProvider {
        // Each call builds a new anonymous provider that always reports 3.
        return object : MaxPlayersProvider {
            override fun getMaxPlayers(): Int = 3
        }
    }

    fun isMediaSdkEnabled(): Boolean

    // 默认实现
    fun getVolume(): Float {
        return 1.0f
    }

    // 默认实现
    fun getSoundPoolSettings(): MaxStreamsProvider {
        // As above, each call returns a new provider fixed at 10 streams.
        return object : MaxStreamsProvider {
            override val maxStreams: Int
                get() = 10
        }
    }

    val priority: Int
}
