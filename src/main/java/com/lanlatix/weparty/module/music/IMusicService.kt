/*
 * Declares the music feature's contract as a DynamicService; MusicModule exposes it and forwards
 * each call to whatever service getService() returns.
 */
package com.lanlatix.weparty.module.music

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.weparty.module.music.data.MusicEntrance
import com.lanlatix.weparty.module.music.data.StopMusicReason
import controller.MusicController

interface IMusicService : DynamicService<IMusicService> {

    fun prepare()

    fun createController(owner: ViewModelStoreOwner): MusicController?

    fun stopMusic(reason: StopMusicReason)

    fun clear()

    fun canShowEntrance(entrance: MusicEntrance?): Boolean

    fun getMusicDialog(): DialogFragment?
}
