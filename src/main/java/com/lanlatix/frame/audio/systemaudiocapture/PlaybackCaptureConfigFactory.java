/*
 * Creates a playback capture configuration builder tied to the given media projection, leaving
 * every capture rule unset for the caller to add.
 */
package com.lanlatix.frame.audio.systemaudiocapture;

import android.media.AudioPlaybackCaptureConfiguration;
import android.media.projection.MediaProjection;

public final class PlaybackCaptureConfigFactory {
    public static AudioPlaybackCaptureConfiguration.Builder createPlaybackConfigBuilder(MediaProjection projection) {
        return new AudioPlaybackCaptureConfiguration.Builder(projection);
    }
}
