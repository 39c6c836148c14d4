/*
 * Returns a fresh AudioRecord.Builder on each call, with no settings applied.
 */
package com.lanlatix.frame.audio.systemaudiocapture;

import android.media.AudioRecord;

public final class AudioRecordBuilderFactory {
    public static AudioRecord.Builder createRecordBuilder() {
        return new AudioRecord.Builder();
    }
}
