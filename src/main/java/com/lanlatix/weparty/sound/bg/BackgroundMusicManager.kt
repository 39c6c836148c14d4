/*
 * Drives background music from activity lifecycle callbacks: a page resuming, the app going to the
 * background, and the app returning to the foreground. Before any start, canPlayBackgroundMusic
 * checks the global and game-tab sound scenes, a set of excluded route classes, and whether a room
 * owner uid is set. Starting resumes the background sound if the player reports it active, and
 * otherwise plays it fresh. Stopping only pauses it.
 */
package com.lanlatix.weparty.sound.bg

import android.annotation.SuppressLint
import android.app.Activity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import com.lanlatix.frame.util.ActivityCallback
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.sound.data.Sound
import com.lanlatix.weparty.sound.SoundScene
import com.lanlatix.weparty.sound.manager.soundManager

class BackgroundMusicManager : ActivityBackgroundMusicPlayer, ActivityCallback {

    companion object {
        // 不播放背景音的页面
        private val noBGMActivities: Set<String> by lazy {
            // Built once on first access. A route that Router cannot resolve to a class is
            // skipped, so the set may hold fewer than five names.
            val set = HashSet<String>()
            Router.getRouteClass("/login")?.name?.let { set.add(it) }
            Router.getRouteClass("/account/phone/input")?.name?.let { set.add(it) }
            Router.getRouteClass("/account/phone/login")?.name?.let { set.add(it) }
            Router.getRouteClass("/account/phone/verify_code")?.name?.let { set.add(it) }
            Router.getRouteClass("/account/phone/set_password")?.name?.let { set.add(it) }
            set
        }
    }

    fun stopBackgroundMusicIfNeeded() {
        stopBackgroundMusic()
    }

    /**
     * Pausing keeps the sound resumable, so a later tryPlayBackgroundMusic resumes it if the
     * player still reports it active.
     */
    fun stopBackgroundMusic() {
        App.instance.soundPlayer.pause(Sound.BACKGROUND_MUSIC.soundName)
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        // 登录流程等不该播放背景音的页面
        if (noBGMActivities.contains(activity.javaClass.name)) {
            stopBackgroundMusicIfNeeded()
            return
        }
        // Every other page triggers a play attempt on each resume, checked against that activity.
        tryPlayBackgroundMusic(activity)
    }

    override fun onEnterBackGround() {
        super.onEnterBackGround()
        // 后台背景音停止
        stopBackgroundMusicIfNeeded()
    }

    /**
     * With no activity passed, the play check falls back to the current top activity.
     */
    override fun onEnterForeGround() {
        super.onEnterForeGround()
        // 回到前台后尝试播放背景音
        tryPlayBackgroundMusic()
    }

    fun canPlayBackgroundMusic(activity: Activity?): Boolean {
        // 音效总开关或首页场景开关关闭时不播放背景音
        if (!soundManager.hasSceneSounds(SoundScene.Global) || !soundManager.hasSceneSounds(SoundScene.GameTab)) return false
        // With no activity given, the top activity is checked; if that is null too, only the sound
        // switch and room checks apply.
        val targetActivity = activity ?: AppUtil.topActivity
        // 登录流程等不该播放背景音的页面
        if (targetActivity != null && noBGMActivities.contains(targetActivity.javaClass.name)) return false
        // 在房间内不播放背景音
        val roomOwnerUid = RoomModule.getRoomOwnerUid()
        // Any positive owner uid counts as being in a room, while null or 0 allows playback.
        if (roomOwnerUid != null && roomOwnerUid > 0L) return false
        return true
    }

    override fun tryPlayBackgroundMusic(activity: Activity?) {
        if (canPlayBackgroundMusic(activity)) {
            val soundName = Sound.BACKGROUND_MUSIC.soundName
            if (App.instance.soundPlayer.isActive(soundName)) {
                App.instance.soundPlayer.resume(soundName)
            } else {
                // Played fresh as high-priority music when no active instance exists to resume.
                App.instance.soundPlayer.playInternal(soundName, SoundType.MUSIC, SoundPriority.HIGH, -1)
            }
        }
    }

}
