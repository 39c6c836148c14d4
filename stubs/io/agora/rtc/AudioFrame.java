/*
 * Stand-in for the Agora RTC SDK's raw audio frame (see RtcEngine in this folder).
 */
package io.agora.rtc;

import java.nio.ByteBuffer;

public class AudioFrame {
    public ByteBuffer samples;
    public int numOfSamples;
    public int bytesPerSample;
    public int channels;
    public int samplesPerSec;
}
