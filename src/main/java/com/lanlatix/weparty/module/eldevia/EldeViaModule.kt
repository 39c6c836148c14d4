/*
 * Routes the eldevia feature's service calls through a single object. It is both the module entry
 * point and an IEldeViaService itself. Each interface method forwards to whatever getService()
 * returns from BaseDynamicModule. emptyService() supplies a fallback that does nothing and answers
 * with NONE, null or 0.
 */
package com.lanlatix.weparty.module.eldevia

import androidx.lifecycle.LifecycleOwner
import app.eldevia.state.EldeViaStateSource
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.module.eldevia.data.EldeViaGameInfo
import com.lanlatix.weparty.module.eldevia.data.EldeViaGameStatus
import com.lanlatix.weparty.module.room.data.MicSeatInfo

object EldeViaModule : BaseDynamicModule<IEldeViaService>(IEldeViaService::class), IEldeViaService {

    override fun getFeatureName(): String = "eldevia"

    /**
     * Each override in this fallback does no work. updateMicInfo drops the map, and the queries
     * return the "no game" values callers already have to handle.
     */
    override fun emptyService(): IEldeViaService = object : IEldeViaService {

        override fun updateMicInfo(micInfo: Map<Int, MicSeatInfo>) {
        }

        override fun getGameStatus(): EldeViaGameStatus {
            return EldeViaGameStatus.NONE
        }

        override fun getGrabInfo(): EldeViaGameInfo? {
            return null
        }

        override fun getGrabRound(): Int {
            return 0
        }

        override fun observeEldeVia(owner: LifecycleOwner): EldeViaStateSource? {
            return null
        }

        // The fallback has no service of its own, so it reports null here. EldeViaModule does not
        // override getService and keeps the inherited one.
        override fun getService(): IEldeViaService? {
            return null
        }
    }

    override fun getGrabInfo(): EldeViaGameInfo? {
        // The result of getService() is used here without a null check, and the same holds for
        // every forwarding method below.
        return getService().getGrabInfo()
    }

    override fun updateMicInfo(micInfo: Map<Int, MicSeatInfo>) {
        getService().updateMicInfo(micInfo)
    }

    override fun getGameStatus(): EldeViaGameStatus {
        return getService().getGameStatus()
    }

    override fun getGrabRound(): Int {
        return getService().getGrabRound()
    }

    override fun observeEldeVia(owner: LifecycleOwner): EldeViaStateSource? {
        return getService().observeEldeVia(owner)
    }

}
