/*
 * Decides whether app sounds and vibration may run, using one global switch and per-scene
 * switches, and passes allowed playback to the app's sound player. The global switches live in
 * fields mirrored to SoundPref. Scene switches live in two maps keyed by scene value, read from
 * JSON in SoundPref at construction and rewritten as JSON whenever a scene changes. Setters run in
 * a launched coroutine, store the new value, and then call the listener callbacks through
 * notifyListeners. Toggles read the current value and call the matching setter, and a scene with
 * no stored entry reads as on.
 */
package com.lanlatix.weparty.sound.manager

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJsonString
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.sound.data.Sound
import com.lanlatix.weparty.sound.SoundPref
import com.lanlatix.weparty.sound.SoundScene
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

internal class SoundManager : BaseFrame<SoundSceneListener>(), ISoundManager {
    /**
     * These TypeToken subclasses capture the generic map type, so Gson can rebuild a map with Int
     * keys and Boolean values at runtime.
     */
    private class SoundSceneMapToken : TypeToken<MutableMap<Int, Boolean>>()

    private class VibrationSceneMapToken : TypeToken<MutableMap<Int, Boolean>>()

    // 播放音效总开关
    private var soundEnabled = SoundPref.soundOpen
    // Vibration总开关
    private var vibrationEnabled = SoundPref.vibrationOpen
    // 各场景的音效开关
    private val soundSceneMap = try {
        // A parse error is logged, and a null or non-map result leaves an empty map, so every
        // scene then reads as on until it is set.
        gson.fromJson(SoundPref.soundSceneJson, SoundSceneMapToken().type) as? MutableMap<Int, Boolean>
    } catch (e: Exception) {
        AppBase.logger.e("tag_gson", "froJsonErrorNull, e:$e")
        null
    } ?: mutableMapOf()

    // 各场景的震动开关
    private val vibrationSceneMap = try {
        // Uses the same fallback as soundSceneMap: a parse failure or null result yields an empty
        // map.
        gson.fromJson(SoundPref.vibrationSceneJson, VibrationSceneMapToken().type) as? MutableMap<Int, Boolean>
    } catch (e: Exception) {
        AppBase.logger.e("tag_gson", "froJsonErrorNull, e:$e")
        null
    } ?: mutableMapOf()

    /**
     * Reports the player's isPlaying result for the name.
     */
    override fun isSoundLoaded(soundName: String): Boolean {
        return App.instance.soundPlayer.isPlaying(soundName)
    }

    override fun stopSound(soundName: String) {
        App.instance.soundPlayer.stop(soundName)
    }

    override fun pauseSound(soundName: String) {
        App.instance.soundPlayer.pause(soundName)
    }

    override fun resumeSound(soundName: String) {
        App.instance.soundPlayer.resume(soundName)
    }

    /**
     * 设置场景音效的开关
     */
    override fun setSoundOpen(scene: SoundScene, open: Boolean) {
        launch {
            // Closing any scene, Global or not, stops background music first, and opening never
            // restarts it here.
            if (!open) {
                setBackgroundMusicEnabled(false)
            }
            if (scene == SoundScene.Global) {
                // soundEnabled equals open once this returns, so listeners receive the new value.
                setSoundEnabled(open)
                notifyListeners { it.onSoundSwitchChanged(scene, soundEnabled) }
            } else {
                // 保存状态并通知监听者
                soundSceneMap[scene.value] = open
                // Rewrites the whole map as JSON, and a null serialization is stored as "".
                SoundPref.soundSceneJson = soundSceneMap.toJsonString() ?: ""
                notifyListeners { it.onSoundSwitchChanged(scene, open) }
            }
        }
    }

    override fun toggleSound(scene: SoundScene) {
        // 设置场景的开关为反
        val soundOpen = if (scene == SoundScene.Global) soundEnabled else soundSceneMap[scene.value] ?: true
        // A scene with no entry counts as on, so its first toggle turns it off: a missing key
        // gives soundOpen true, which leads to setSoundOpen(scene, false).
        setSoundOpen(scene, !soundOpen)
    }

    override fun hasSceneSounds(scene: SoundScene): Boolean {
        // A non-Global scene answers from its own entry only, without consulting the global
        // switch.
        return if (scene == SoundScene.Global) soundEnabled else soundSceneMap[scene.value] ?: true
    }

    override fun playSound(
        filePath: String,
        soundType: SoundType,
        priority: SoundPriority,
        index: Int,
        type: PlayerType?
    ) {
        // An existing path goes to playFilePath, and any other string is passed to play unchanged;
        // no switch is checked here.
        if (FileUtils.pathExists(filePath)) {
            App.instance.soundPlayer.playFilePath(
                filePath,
                soundType,
                priority,
                index,
                type
            )
        } else {
            App.instance.soundPlayer.play(
                filePath,
                soundType,
                priority,
                index,
                type
            )
        }
    }

    override fun isSoundPlaying(soundName: String): Boolean {
        return App.instance.soundPlayer.isActive(soundName)
    }

    override fun playSoundWithPriority(
        scene: SoundScene,
        filePath: String,
        soundType: SoundType,
        priority: SoundPriority,
        index: Int,
        type: PlayerType?
    ) {
        // Global is gated by soundEnabled, while another scene is gated only by its own entry;
        // only an explicit false blocks, so a missing entry plays.
        if (scene == SoundScene.Global && !soundEnabled) {
            return
        }
        if (soundSceneMap[scene.value] == false) {
            return
        }
        // A path that exists as a file is played from that file, as playSound does.
        App.instance.soundPlayer.play(
            filePath,
            soundType,
            priority,
            index,
            type,
            isFilePath = FileUtils.pathExists(filePath)
        )
    }

    override fun cancelSceneSound(scene: SoundScene, soundName: String) {
        if (scene == SoundScene.Global && !soundEnabled) {
            return
        }
        if (soundSceneMap[scene.value] == false) {
            return
        }
        // Stopping is skipped while the scene is off, using the same gating as the play methods.
        App.instance.soundPlayer.stop(soundName)
    }

    override fun playSceneSound(scene: SoundScene, sound: Sound, type: PlayerType?) {
        // Only the sound's name is used, so the scene gating and the button rule below still
        // apply.
        playSoundInScene(scene, sound.soundName, type)
    }

    override fun playSoundInScene(scene: SoundScene, soundName: String, type: PlayerType?) {
        if (scene == SoundScene.Global && !soundEnabled) {
            return
        }
        if (soundSceneMap[scene.value] == false) {
            return
        }

        // 条件性拦截BUTTON音效
        if (soundName == Sound.BUTTON.soundName) {
            // The button sound is dropped whenever the room owner uid is positive; a null uid or a
            // uid of 0 lets it play, while a uid of 42 returns early.
            val ownerUid = RoomModule.getRoomOwnerUid()
            if (ownerUid != null && ownerUid > 0L) {
                // 如果ownerUid大于0，拦截播放
                return
            }
        }

        App.instance.soundPlayer.playDefault(soundName, type)
    }

    /**
     * A missing scene entry reads as on, the same as for sound.
     */
    override fun isVibrationOpen(scene: SoundScene): Boolean =
        if (scene == SoundScene.Global) vibrationEnabled else vibrationSceneMap[scene.value] ?: true

    override fun toggleVibration(scene: SoundScene) {
        // 取反
        val vibrating = if (scene == SoundScene.Global) vibrationEnabled else vibrationSceneMap[scene.value] ?: true
        setVibration(scene, !vibrating)
    }

    private fun setSoundEnabled(enabled: Boolean) {
        this.soundEnabled = enabled
        SoundPref.soundOpen = enabled
    }

    private fun setVibrationEnabled(enable: Boolean) {
        this.vibrationEnabled = enable
        SoundPref.vibrationOpen = enable
    }

    /**
     * Passing true calls resumeAll on the player, and passing false stops only the background
     * music by name.
     */
    private fun setBackgroundMusicEnabled(enable: Boolean) {
        if (enable) {
            App.instance.soundPlayer.resumeAll()
        } else {
            App.instance.soundPlayer.stop(Sound.BACKGROUND_MUSIC.soundName)
        }
    }

    override fun setVibration(scene: SoundScene, enable: Boolean) {
        // Unlike setSoundOpen, this never touches background music, and the value is stored before
        // listeners are notified.
        launch {
            if (scene == SoundScene.Global) {
                setVibrationEnabled(enable)
                notifyListeners { it.onVibrationSwitchChanged(scene, enable) }
            } else {
                // 保存状态并通知监听者
                vibrationSceneMap[scene.value] = enable
                SoundPref.vibrationSceneJson = vibrationSceneMap.toJsonString() ?: ""
                notifyListeners { it.onVibrationSwitchChanged(scene, enable) }
            }
        }
    }

    override fun isSoundEnabled(soundName: String): Boolean {
        // Delegates to the player's isPlayable and checks no switch.
        return App.instance.soundPlayer.isPlayable(soundName)
    }
}
