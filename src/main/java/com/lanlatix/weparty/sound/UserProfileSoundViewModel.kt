/*
 * Manages a profile page's background music. It gets a track ready by downloading it or by
 * uploading a local file, saves the track's metadata as a profile decoration, and controls
 * playback of a local file through soundManager. playMusic stores the path it is given in
 * localFilePath. pauseMusic, isMusicPlaying, playOrPauseMusic and stopMusic then act on that
 * stored path. Changes to the profile's music are published through profileMusicLiveData, where
 * null means no music, and each one-off operation returns its own SingleEventLiveData for its
 * result.
 */
package com.lanlatix.weparty.sound

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.ext.isAacFile
import com.lanlatix.weparty.commonui.ext.isM4aFile
import com.lanlatix.weparty.commonui.ext.isWavFile
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.profile.decorate.data.ProfileMusicConfig
import com.lanlatix.weparty.module.profile.decorate.data.ProfileMusicDecor
import com.lanlatix.weparty.sound.manager.soundManager
import app.im.log.Logger
import app.music.model.MusicItem
import kotlinx.coroutines.launch
import java.io.File

class UserProfileSoundViewModel : BaseSoundViewModel() {

    /**
     * Receives the config from getProfileMusic, selectMusic and removeProfileMusic, and is set to
     * null whenever no music is set.
     */
    val profileMusicLiveData = NoSendCacheMutableLiveData<ProfileMusicConfig>()

    /**
     * Holds the path last passed to playMusic; an empty value makes pauseMusic and stopMusic do
     * nothing.
     */
    var localFilePath: String = ""
        private set

    override fun getScene(): SoundScene {
        return SoundScene.UserProfile
    }

    /**
     * The emitter is returned at once while the download runs in the coroutine. It receives the
     * absolute path only when the result is a Success and use() returns a non-null value;
     * otherwise nothing is ever emitted.
     */
    fun downloadMusic(url: String): LiveData<String> {
        Logger.i("tag_music", "downloadAndPlayMusic url=$url")
        val emitter = SingleEventLiveData<String>()
        getCoroutineScope().launch {
            val result = downloadManager.downloadResource(url, TaskPriority.NORMAL)
            if (result is Result2.Success) {
                result.data.use()?.let {
                    emit(emitter, File(it).absolutePath)
                }
            }
        }
        return emitter
    }

    fun pauseMusic() {
        if (localFilePath.isNotEmpty()) {
            soundManager.pauseSound(localFilePath)
        }
    }

    fun playMusic(localFileName: String) {
        Logger.i("tag_music", "playMusic localFilePath=$localFilePath")
        // The path is stored even when it is empty, so an empty argument clears the reference
        // without stopping the sound that was playing.
        localFilePath = localFileName
        if (localFilePath.isNotEmpty()) {
            // A path that exists on disk is played with HIGH priority on the SYSTEM_MEDIA player;
            // any other non-empty string is handed to the scene's own playback instead.
            if (FileUtils.pathExists(localFilePath)) {
                soundManager.playSoundWithPriority(
                    SoundScene.UserProfile,
                    localFileName,
                    SoundType.MUSIC,
                    SoundPriority.HIGH,
                    -1,
                    PlayerType.SYSTEM_MEDIA
                )
            } else {
                soundManager.playSoundInScene(getScene(), localFilePath)
            }
        }
    }

    fun isMusicPlaying(): Boolean {
        return soundManager.isSoundPlaying(localFilePath)
    }

    fun playOrPauseMusic() {
        Logger.i("tag_music", "playOrPauseMusic localFilePath=$localFilePath, isPlay:${soundManager.isSoundLoaded(localFilePath)}")
        // A sound that is either loaded or playing counts as active and is paused; only when
        // neither holds is the stored path replayed through playMusic.
        if (soundManager.isSoundLoaded(localFilePath) || soundManager.isSoundPlaying(localFilePath)) {
            pauseMusic()
        } else {
            playMusic(localFilePath)
        }
    }

    fun stopMusic() {
        if (localFilePath.isNotEmpty()) {
            soundManager.stopSound(localFilePath)
        }
        localFilePath = ""
    }

    /**
     * 设置个人资料页背景音乐
     */
    fun selectMusic(musicItem: MusicItem): LiveData<Result2<String>> {
        val emitter = SingleEventLiveData<Result2<String>>()
        getCoroutineScope().launch {

            val musicUrl: String
            val musicPath: String?
            if (!musicItem.isUrlEmpty) {
                musicUrl = musicItem.url
                val downloadResult = downloadManager.downloadResource(musicItem.url, TaskPriority.NORMAL)
                // A Failure is forwarded unchanged. Any other non-Success result leaves musicPath
                // null, and the check below turns that into CommonDataNullError.
                if (downloadResult is Result2.Failure) {
                    emit(emitter, downloadResult)
                    return@launch
                } else {
                    musicPath = if (downloadResult is Result2.Success) {
                        downloadResult.data.use()
                    } else {
                        null
                    }
                }
            } else {
                val result = App.instance.ossService.suspendUploadFile(
                    UploadFile.LocalFile(
                        path = musicItem.path,
                        fileType = when {
                            musicItem.path.isM4aFile() -> UploadFile.FileType.M4A
                            musicItem.path.isAacFile() -> UploadFile.FileType.AAC
                            musicItem.path.isWavFile() -> UploadFile.FileType.WAV
                            else -> UploadFile.FileType.MP3
                        },
                        useMultipart = true
                    )
                )
                // Any upload result that is not a Success is forwarded to the caller as it is.
                if (result !is Result2.Success) {
                    emit(emitter, result)
                    return@launch
                }
                musicUrl = result.data
                musicPath = musicItem.path
            }

            if (musicPath.isNullOrEmpty()) {
                emit(emitter, Result2.Failure(CommonDataNullError()))
                return@launch
            }

            // The MD5 is computed from the local file and saved with the config; if computeMd5
            // returns null, an empty string is stored.
            val md5 = musicPath.let { FileUtils.computeMd5(File(musicPath)) ?: "" }
            val musicConfig = ProfileMusicConfig(musicUrl, musicItem.title, musicItem.artist, md5, musicItem.duration)
            val config = gson.toJson(musicConfig)
            val updateResult = ProfileModule.updateUserConfig(DecorType.PROFILE_MUSIC, config, null, null, null, null)
            // On success, observers of profileMusicLiveData get the new config before the caller
            // gets the file's absolute path. Otherwise the result is cast to Failure to pass on
            // its error.
            if (updateResult is Result2.Success) {
                emit(profileMusicLiveData, musicConfig)
                emit(emitter, Result2.Success(File(musicPath).absolutePath))
            } else {
                emit(emitter, Result2.Failure((updateResult as Result2.Failure).error))
            }
        }
        return emitter
    }

    /**
     * 移除个人资料页音乐
     */
    fun removeProfileMusic(): LiveData<Result2<Boolean>> {
        val emitter = SingleEventLiveData<Result2<Boolean>>()
        getCoroutineScope().launch {
            // Removal overwrites the decoration with an empty config that has zero duration.
            // getProfileMusic later reports such a config as null whenever hasMusic() is false for
            // it.
            val config = gson.toJson(ProfileMusicConfig("", "", "", "", 0))
            val result = ProfileModule.updateUserConfig(DecorType.PROFILE_MUSIC, config, null, null, null, null)
            if (result is Result2.Success) {
                emit(profileMusicLiveData, null)
                emit(emitter, Result2.Success(true))
            } else {
                emit(emitter, Result2.Failure((result as Result2.Failure).error))
            }
        }
        return emitter
    }

    /**
     * 获取用户个人资料页背景音乐
     */
    fun getProfileMusic(uid: Long) {
        getCoroutineScope().launch {
            val keys = setOf(DecorType.PROFILE_MUSIC)
            val result = ProfileModule.getDecor(uid, keys, false)
            // A failed lookup emits nothing, so profileMusicLiveData keeps its previous value.
            if (result is Result2.Success) {
                // A missing entry, or one that is not a ProfileMusicDecor, becomes null through
                // the safe cast and is reported as no music.
                val decor = (result.data[DecorType.PROFILE_MUSIC] as? ProfileMusicDecor)
                if (decor == null || !decor.config.hasMusic()) {
                    emit(profileMusicLiveData, null)
                } else {
                    emit(profileMusicLiveData, decor.config)
                }
            }
        }
    }
}
