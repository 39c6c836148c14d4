package com.lanlatix.weparty.module.music

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.S5s55SsSSS_2
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.weparty.module.music.data.MusicEntrance
import com.lanlatix.weparty.module.music.data.StopMusicReason
import controller.MusicController

/**
 * MusicModule forwards every call to the implementation returned by getService(), or to its no-op
 * fallback.
 */
interface IMusicService : DynamicService<IMusicService> {

    fun prepare()

    fun createController(owner: S5s55SsSSS_2): MusicController?

    fun stopMusic(reason: StopMusicReason)

    fun clear()

    fun canShowEntrance(entrance: MusicEntrance?): Boolean

    fun getMusicDialog(): DialogFragment?
}
