/*
 * Acts as a singleton facade for the music feature. It is both the BaseDynamicModule keyed by
 * IMusicService and an IMusicService itself, so callers use MusicModule directly. Each interface
 * method forwards to the base class's getService(). emptyService() builds an object whose methods
 * do nothing and return null or false.
 */
package com.lanlatix.weparty.module.music

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.module.music.data.MusicEntrance
import com.lanlatix.weparty.module.music.data.StopMusicReason
import controller.MusicController

object MusicModule : BaseDynamicModule<IMusicService>(IMusicService::class), IMusicService {

    override fun getFeatureName(): String = "music"

    override fun emptyService(): IMusicService {
        // No-op fallback used while the music feature is not available
        return object : IMusicService {
            /**
             * The fallback reports no underlying service of its own.
             */
            override fun getService(): IMusicService? = null

            override fun prepare() {}

            override fun createController(owner: ViewModelStoreOwner): MusicController? = null

            override fun stopMusic(reason: StopMusicReason) {}

            override fun clear() {}

            /**
             * The fallback answers false for every entrance, including null.
             */
            override fun canShowEntrance(entrance: MusicEntrance?): Boolean = false

            override fun getMusicDialog(): DialogFragment? = null
        }
    }

    /**
     * Nothing is cached, so every call asks getService() again and reaches whatever service the
     * base class returns at that moment.
     */
    override fun prepare() = getService().prepare()

    override fun createController(owner: ViewModelStoreOwner): MusicController? {
        return getService().createController(owner)
    }

    override fun stopMusic(reason: StopMusicReason) = getService().stopMusic(reason)

    override fun clear() = getService().clear()

    override fun canShowEntrance(entrance: MusicEntrance?): Boolean {
        return getService().canShowEntrance(entrance)
    }

    override fun getMusicDialog(): DialogFragment? {
        return getService().getMusicDialog()
    }
}
