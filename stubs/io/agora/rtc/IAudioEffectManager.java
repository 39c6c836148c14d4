/*
 * Stand-in for the Agora RTC SDK's sound effect player (see RtcEngine in this folder).
 */
package io.agora.rtc;

public interface IAudioEffectManager {
    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish, int startPos);

    int stopEffect(int soundId);

    int setVolumeOfEffect(int soundId, double volume);

    int pauseEffect(int soundId);

    int resumeEffect(int soundId);
}
