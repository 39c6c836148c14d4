/*
 * A singleton that exposes the call feature, is itself an ICallService, and routes every member to
 * the instance returned by the inherited getService(). emptyService defines the fallback. In it,
 * queries return zero, false or null, and commands do nothing. The RTC media service it hands out
 * fails every suspend operation with AABModuleNotInitError. Call control, float-view factories and
 * app lifecycle callbacks all follow the same forwarding path. getFeatureName labels the module
 * "call".
 */
package com.lanlatix.weparty.module.call

import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.floatwindow.helper.FloatWindowItem
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.media.MediaConflictConfig
import com.lanlatix.frame.media.MediaInfo
import com.lanlatix.frame.media.RtcMediaService
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.call.data.CallerSource
import com.lanlatix.weparty.module.call.data.MediaType
import room.pk.ui.RoomPkUserListener
import room.pk.ui.RoomPkView
import callcompanion.Companion

/**
 * Because the module is an ICallService, callers can use CallModule directly wherever an
 * ICallService is expected.
 */
object CallModule : BaseDynamicModule<ICallService>(ICallService::class), ICallService {

    // Fallback service whose calls do nothing or fail with AABModuleNotInitError
    override fun emptyService(): ICallService {
        return object : ICallService {
            /**
             * Returning null marks that the fallback has no real service behind it.
             */
            override fun getService(): ICallService? = null

            override fun setCallId(callId: Long) {

            }

            /**
             * With no service, call time and media type read as 0 and isInCall reads as false.
             */
            override fun getCallTime(): Long = 0

            override fun getMediaType(): Int = 0

            override fun updateCallState(callId: Long) {

            }

            /**
             * A new RtcMediaService object is created on every call. Its suspend operations return
             * Result2.Failure wrapping AABModuleNotInitError rather than throwing.
             */
            override fun getConfig(): RtcMediaService = object : RtcMediaService {
                override suspend fun renewToken(): Result2<Any> = Result2.Failure(AABModuleNotInitError())

                override suspend fun joinChannel(mediaInfo: MediaInfo, targetMediaInfo: MediaInfo): Result2<Any> = Result2.Failure(AABModuleNotInitError())

                override suspend fun leaveChannel(): Result2<Any> = Result2.Failure(AABModuleNotInitError())

                // The mic is reported unavailable and there is no session (null).
                override suspend fun checkMicAvailable(): Boolean = false

                override fun getSessionId(): Long? = null

                // The fully qualified name is needed because the imported MediaType refers to
                // call.data.MediaType. This engine config reports an UNKNOWN media type with the
                // flag set to false.
                override fun getEngine(): MediaConflictConfig {
                    return MediaConflictConfig(
                        MediaInfo(com.lanlatix.weparty.media.MediaType.UNKNOWN.type, ""),
                        false
                    )
                }
            }

            override fun getCompanion(owner: LifecycleOwner): Companion? = null

            override fun isInCall(): Boolean = false

            /**
             * This does nothing and calls neither onSuccess nor onFail, so a caller waiting on a
             * callback is never notified.
             */
            override fun startCall(
                uid: Long,
                mediaType: MediaType,
                callerSource: CallerSource,
                onSuccess: (() -> Unit)?,
                onFail: ((Int, String) -> Unit)?
            ) {

            }

            /**
             * In the fallback, every helper object and float view is null, so callers must handle
             * null.
             */
            override fun getCallManager(context: Context): RoomPkUserListener? = null

            override fun getCallConfig(): RoomPkView? = null

            override fun setRoomId(roomId: Long) {

            }

            override fun getFullFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? = null

            override fun getFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? = null

            override fun createMiniFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? = null

            override fun onAppCreate(application: Application) {

            }

            override fun onAppTerminate(application: Application) {

            }
        }
    }

    /**
     * Each override below only forwards to getService(). Results and nullability depend on
     * whichever service that returns.
     */
    override fun getCallTime(): Long {
        return getService().getCallTime()
    }

    override fun setCallId(callId: Long) {
        getService().setCallId(callId)
    }

    override fun updateCallState(callId: Long) {
        getService().updateCallState(callId)
    }

    override fun getMediaType(): Int {
        return getService().getMediaType()
    }

    override fun getConfig(): RtcMediaService {
        return getService().getConfig()
    }

    override fun getCompanion(owner: LifecycleOwner): Companion? {
        return getService().getCompanion(owner)
    }

    override fun isInCall(): Boolean {
        return getService().isInCall()
    }

    override fun startCall(
        uid: Long,
        mediaType: MediaType,
        callerSource: CallerSource,
        onSuccess: (() -> Unit)?,
        onFail: ((Int, String) -> Unit)?
    ) {
        // The callbacks are passed through unchanged. Whether they fire, and on which thread, is
        // up to the service.
        getService().startCall(uid, mediaType, callerSource, onSuccess, onFail)
    }

    override fun getCallManager(context: Context): RoomPkUserListener? {
        return getService().getCallManager(context)
    }

    override fun getCallConfig(): RoomPkView? {
        return getService().getCallConfig()
    }

    override fun setRoomId(roomId: Long) {
        getService().setRoomId(roomId)
    }

    override fun getFullFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return getService().getFullFloatView(data)
    }

    override fun getFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return getService().getFloatView(data)
    }

    override fun createMiniFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return getService().createMiniFloatView(data)
    }

    /**
     * Application create and terminate events are forwarded the same way, so the fallback ignores
     * them.
     */
    override fun onAppCreate(application: Application) {
        getService().onAppCreate(application)
    }

    override fun onAppTerminate(application: Application) {
        getService().onAppTerminate(application)
    }

    /**
     * The label "call" is the feature name this module reports to its base class.
     */
    override fun getFeatureName(): String = "call"
}
