/*
 * Plays named sound effects through config.effectSettings and keeps one MediaSdkSoundInfo per file
 * name in the sounds map. doPlay registers the name via loadInner, refreshes the entry and stores
 * the stream id that the engine returns. resume, pause and stop then act on that stream id. Each
 * entry's playStatus gates these calls, so a name must be playing before it can be paused, and it
 * must be stopped before release drops it.
 */
package soundplayer

import app.im.log.Logger
import app.sound.SoundEngine
import app.sound.info.MediaSdkSoundInfo
import com.lanlatix.frame.sound.BaseSoundPlayer
import com.lanlatix.frame.sound.data.PlayStatus
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType

class SoundPlayer constructor(override val config: SoundEngine) :
    BaseSoundPlayer<MediaSdkSoundInfo>() {

    override fun prepare() {
    }

    fun loadInner(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType?,
        isFilePath: Boolean,
    ) {
        if (fileName.isEmpty()) return
        Logger.d("tag_sound_MediaSdkPlayer", "loadInner, fileName:$fileName, soundType:$soundType, priority:$priority, loop:$loop, playerType:$playerType, isFilePath:$isFilePath")
        // An existing entry is kept as is, so its filePath stays the one resolved on the first
        // load, even if a later call passes a different isFilePath.
        if (getSoundInfo(fileName) != null) return
        val filePath = if (isFilePath) fileName else getSoundFilePath(fileName)
        // A name whose path cannot be resolved is not registered, so doPlay then finds no entry
        // and returns.
        if (filePath.isNullOrEmpty()) return
        val soundInfo = MediaSdkSoundInfo(fileName, soundType, priority, loop).also {
            it.filePath = filePath
        }
        sounds[fileName] = soundInfo
    }

    override fun doPlay(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType?,
        soundId: Int?,
        volume: Float?,
        keepOther: Boolean?,
        isFilePath: Boolean,
    ) {
        loadInner(fileName, soundType, priority, loop, playerType, isFilePath)
        val soundInfo = getSoundInfo(fileName)
        // Either the requested loop or the entry's stored loop triggers this; for example,
        // keepOther true with loop 0 and a stored loop of -1 returns without playing.
        if (keepOther == true && (loop == -1 || soundInfo?.loop == -1)) {
            // 不支持播放多个相同音频的循环播放
            Logger.i("tag_sound_MediaSdkPlayer", "playInner, no support play multiple looping sound with the same name")
            return
        }
        // The earlier stream is stopped first because streamId is overwritten below, after which
        // the old stream could no longer be reached. This runs before the playability check, so a
        // blocked type still stops it.
        if (keepOther != true) stop(fileName)
        if (soundInfo == null || isUnablePlay(soundInfo.soundType)) {
            Logger.d("tag_sound_MediaSdkPlayer", "playInner, soundInfo null or isUnablePlay, fileName:$fileName, soundInfo:$soundInfo")
            return
        }
        Logger.d("tag_sound_MediaSdkPlayer", "playInner, isKeepOther:$keepOther, soundInfo:$soundInfo")
        // A reused entry still holds the values from its first load, so they are refreshed from
        // this call.
        soundInfo.soundType = soundType
        soundInfo.priority = priority
        soundInfo.loop = loop
        soundInfo.soundId = soundId ?: config.priority
        soundInfo.volume = volume ?: config.getVolume()
        soundInfo.streamId = config.effectSettings.play(soundInfo.filePath, loop)
        config.effectSettings.setLoop(soundInfo.streamId, soundInfo.soundId)
        config.effectSettings.setVolume(soundInfo.streamId, soundInfo.volume)
        // Marking the entry PLAY is what lets pause and stop act on it.
        soundInfo.updatePlayStatus(PlayStatus.PLAY)
    }

    override fun resume(fileName: String) {
        val soundInfo = getSoundInfo(fileName)
        // Only a paused entry resumes; its RESUME status then counts as playing for pause.
        if (soundInfo == null || isUnablePlay(soundInfo.soundType) || soundInfo.playStatus != PlayStatus.PAUSE) {
            Logger.d("tag_sound_MediaSdkPlayer", "resume, soundInfo null or isUnablePlay or playStatus error, fileName:$fileName, soundInfo:$soundInfo")
            return
        }
        // 恢复播放音频
        Logger.d("tag_sound_MediaSdkPlayer", "resume, soundInfo:$soundInfo")
        config.effectSettings.resume(soundInfo.streamId)
        soundInfo.updatePlayStatus(PlayStatus.RESUME)
    }

    override fun pause(fileName: String) {
        val soundInfo = getSoundInfo(fileName)
        // && binds tighter than ||, so this rejects a missing entry or any status other than PLAY
        // or RESUME.
        if (soundInfo == null || soundInfo.playStatus != PlayStatus.PLAY && soundInfo.playStatus != PlayStatus.RESUME) {
            Logger.d("tag_sound_MediaSdkPlayer", "pause, soundInfo null or playStatus error, fileName:$fileName, soundInfo:$soundInfo")
            return
        }
        // 暂停播放音频
        Logger.d("tag_sound_MediaSdkPlayer", "pause, soundInfo:$soundInfo")
        config.effectSettings.pause(soundInfo.streamId)
        soundInfo.updatePlayStatus(PlayStatus.PAUSE)
    }

    override fun stop(fileName: String) {
        val soundInfo = getSoundInfo(fileName)
        // Any status but STOP gets stopped, including PAUSE, so a paused stream can be ended
        // directly.
        if (soundInfo == null || soundInfo.playStatus == PlayStatus.STOP) {
            Logger.d("tag_sound_MediaSdkPlayer", "stop, soundInfo null or playStatus error, fileName:$fileName, soundInfo:$soundInfo")
            return
        }
        // 停止播放音频
        Logger.d("tag_sound_MediaSdkPlayer", "stop, soundInfo:$soundInfo")
        config.effectSettings.stop(soundInfo.streamId)
        soundInfo.updatePlayStatus(PlayStatus.STOP)
    }

    override fun release(fileName: String) {
        val soundInfo = getSoundInfo(fileName)
        // Only stopped sounds are dropped, so stop must run first; a playing sound stays
        // registered.
        if (soundInfo == null || soundInfo.playStatus != PlayStatus.STOP) {
            Logger.d("tag_sound_MediaSdkPlayer", "unload, soundInfo null or playStatus error, fileName:$fileName, soundInfo:$soundInfo")
            return
        }
        // 清除音频资源信息
        Logger.d("tag_sound_MediaSdkPlayer", "unload, soundInfo:$soundInfo")
        // With the entry gone, the next loadInner for this name registers it again and resolves
        // its path anew.
        sounds.remove(fileName)
    }

    companion object
}
