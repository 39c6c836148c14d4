/*
 * The contract for the call feature. It is a DynamicService of itself, a MediaConfigProvider and
 * AppLifecycleCallbacks. One implementation therefore supplies call state (id, time, media type,
 * room), starting a call with optional callbacks, helpers tied to a LifecycleOwner or Context, and
 * float views built from a FloatWindowItem.
 */
package com.lanlatix.weparty.module.call

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.floatwindow.helper.FloatWindowItem
import app.lifecycle.preload.AppLifecycleCallbacks
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.media.MediaConfigProvider
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.call.data.CallerSource
import com.lanlatix.weparty.module.call.data.MediaType
import room.pk.ui.RoomPkUserListener
import room.pk.ui.RoomPkView
import callcompanion.Companion

/**
 * getConfig, onAppCreate and onAppTerminate are not declared here. Implementations receive them
 * through the inherited interfaces.
 */
interface ICallService : DynamicService<ICallService>, MediaConfigProvider, AppLifecycleCallbacks {
    fun setCallId(callId: Long)

    fun getCallTime(): Long

    fun getMediaType(): Int

    fun updateCallState(callId: Long)

    fun getCompanion(owner: LifecycleOwner): Companion?

    fun isInCall(): Boolean

    fun startCall(
        uid: Long,
        mediaType : MediaType,
        callerSource: CallerSource,
        onSuccess: (() -> Unit)?,
        onFail: ((Int, String) -> Unit)?
    )

    fun getCallManager(context: Context): RoomPkUserListener?

    fun getCallConfig(): RoomPkView?

    fun setRoomId(roomId: Long)

    /**
     * Each float-view factory may return null, and CallModule's fallback returns null from all
     * three.
     */
    fun getFullFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>?
    fun getFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>?
    fun createMiniFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>?
}
