/*
 * Stand-in for the Agora RTC SDK's raw audio observer (see RtcEngine in this folder).
 */
package io.agora.rtc;

import io.agora.rtc.audio.AudioParams;

public interface IAudioFrameObserver {
    boolean onRecordFrame(AudioFrame frame);

    boolean onPlaybackFrame(AudioFrame frame);

    boolean onPlaybackFrameBeforeMixing(AudioFrame frame, int uid);

    boolean onMixedFrame(AudioFrame frame);

    boolean isMultipleChannelFrameWanted();

    boolean onPlaybackFrameBeforeMixingEx(AudioFrame frame, int uid, String channelId);

    int getObservedAudioFramePosition();

    AudioParams getRecordAudioParams();

    AudioParams getPlaybackAudioParams();

    AudioParams getMixedAudioParams();
}
