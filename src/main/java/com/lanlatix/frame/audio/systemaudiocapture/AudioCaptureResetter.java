/*
 * Offers a static reset method whose body does nothing at all.
 */
package com.lanlatix.frame.audio.systemaudiocapture;

public final class AudioCaptureResetter {
    public static void resetCaptureState() {}
}
