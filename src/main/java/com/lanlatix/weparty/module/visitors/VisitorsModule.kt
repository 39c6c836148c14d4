/*
 * Exposes the visitors contract as one object registered under the feature key "visitors", and
 * passes each call to the service that getService() returns. emptyService builds a placeholder
 * whose methods all return null.
 */
package com.lanlatix.weparty.module.visitors

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import app.room.state.RoomStateSource

/**
 * 访客动态模块单例，调用转发给已加载的模块服务。
 */
object VisitorsModule : BaseDynamicModule<IVisitorsService>(IVisitorsService::class), IVisitorsService {
    override fun getFeatureName() =  "visitors"

    override fun getVisitorsView(owner: LifecycleOwner): RoomStateSource? {
        return getService().getVisitorsView(owner)
    }

    /**
     * 空服务实现，服务未初始化时兜底调用。
     */
    override fun emptyService(): IVisitorsService {
        return object : IVisitorsService {
            /**
             * Returning null means the placeholder has no underlying service of its own.
             */
            override fun getService(): IVisitorsService? {
                return null
            }

            override fun getVisitorsView(owner: LifecycleOwner): RoomStateSource? {
                return null
            }
        }
    }
}
