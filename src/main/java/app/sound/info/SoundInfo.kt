package app.sound.info

import com.lanlatix.frame.sound.data.PlayStatus
import com.lanlatix.frame.sound.data.PrepareStatus
import com.lanlatix.frame.sound.data.SoundLoadStatus
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType

/**
 * One registered sound of a player: what it is, how it was last asked to play, and the stream the
 * backend gave it. soundId carries the play call's volume (0..100, the engine's priority by
 * default), volume its rate (the engine's getVolume(), 1.0, by default).
 */
open class SoundInfo(
    val fileName: String,
    var soundType: SoundType,
    var priority: SoundPriority,
    var loop: Int
) {
    var filePath: String = ""
    var streamId: Int = 0
    var soundId: Int = 0
    var volume: Float = 100f
    var playStatus: PlayStatus = PlayStatus.STOP
        private set

    fun updatePlayStatus(status: PlayStatus) {
        playStatus = status
    }

    override fun toString(): String =
        "${javaClass.simpleName}(fileName=$fileName, filePath=$filePath, soundType=$soundType, priority=$priority, " +
            "loop=$loop, streamId=$streamId, playStatus=$playStatus)"
}

/** A sound played through the RTC engine's effect player. */
class MediaSdkSoundInfo(fileName: String, soundType: SoundType, priority: SoundPriority, loop: Int) :
    SoundInfo(fileName, soundType, priority, loop)

/**
 * A sound in a SoundPool: sampleId is the pool's load id, callPlay asks for playing once loading
 * ends.
 */
class SoundPoolSoundInfo(fileName: String, soundType: SoundType, priority: SoundPriority, loop: Int) :
    SoundInfo(fileName, soundType, priority, loop) {
    var sampleId: Int = 0
    var callPlay: Boolean = false
    var loadStatus: SoundLoadStatus? = null
        private set

    fun updateLoadStatus(status: SoundLoadStatus) {
        loadStatus = status
    }
}

/** A sound on a system MediaPlayer: isCallStart asks for starting once preparing ends. */
class MediaPlayerSoundInfo(fileName: String, soundType: SoundType, priority: SoundPriority, loop: Int) :
    SoundInfo(fileName, soundType, priority, loop) {
    var prepareStatus: PrepareStatus? = null
    var isCallStart: Boolean = false
}
