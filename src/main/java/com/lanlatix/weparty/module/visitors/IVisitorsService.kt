/*
 * Declares the contract for a visitors module: given a lifecycle owner, it may return a room state
 * source or null.
 */
package com.lanlatix.weparty.module.visitors

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.DynamicService
import app.room.state.RoomStateSource

/**
 * IVisitorsService 是访客相关的动态模块接口。
 */
interface IVisitorsService : DynamicService<IVisitorsService> {
    fun getVisitorsView(owner: LifecycleOwner): RoomStateSource?
}
