/*
 * Lets a listener state the recording format it wants and receive raw audio frames.
 */
package app.rtc2

interface AudioFrameListener {
    fun getRecordAudioParams(): RecordAudioParams?
    fun onAudioFrame(frame: ByteArray?)
}
