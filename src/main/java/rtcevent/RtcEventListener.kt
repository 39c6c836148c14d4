package rtcevent

import android.os.Bundle
import app.rtc2.RtcError
import com.lanlatix.frame.media.data.AudioRouter

/**
 * What the media service tells the app about the RTC channel: who is speaking, errors, audio
 * route, captured audio and video state. Every call has an empty default, so a listener takes
 * only the events it needs.
 */
interface RtcEventListener {
    fun updateSpeakingUids(speakingUids: Set<Long>) {}

    fun onError(error: RtcError) {}

    fun onAudioRouteChanged(router: AudioRouter) {}

    fun onAudioFrame(frame: ByteArray) {}

    fun onCameraDidReady() {}

    fun onFirstVideoFrame(userId: String, streamType: Int, width: Int, height: Int) {}

    fun onRemoteVideoStatusUpdated(userId: String, streamType: Int, state: Int, reason: Int, extraInfo: Bundle?) {}

    fun onSendFirstLocalVideoFrame(streamType: Int) {}

    fun onUserVideoAvailable(userId: String, available: Boolean) {}
}
