/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk 3.x), in place of the served AAR: its
 * engine runs in a native library, which doesn't load here. Only the members the app calls.
 *
 * Engines in one process share channels by name: joining, leaving, roles, the microphone and
 * remote muting act on that shared state, and the events come back on the main thread as the
 * SDK sends them. There is no audio device: an open microphone of a broadcaster counts as
 * speaking at a nominal level, scaled by the recording volume; a closed one is silent. Music
 * and effects keep their play state (files must exist) but produce no sound.
 */
package io.agora.rtc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RtcEngine {
    /** Volume (0..255) of an open microphone at recording volume 100. */
    static final int MIC_LEVEL = 200;

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    private String token;
    private long joinedAt;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean localAudio = true;
    private int recordingVolume = 100;
    private boolean allRemoteMuted;
    private final Set<Integer> mutedRemotes = new HashSet<>();
    private int volumeInterval;
    private int mixingState = 713;
    private int mixingVolume = 100;
    private int mixingPosition;
    private IAudioFrameObserver audioFrameObserver;
    private final Map<Integer, String> effects = new HashMap<>();

    private final Runnable volumeTick = new Runnable() {
        @Override
        public void run() {
            if (channel == null || volumeInterval <= 0) return;
            reportVolumes();
            main.postDelayed(this, volumeInterval);
        }
    };

    private RtcEngine(RtcEngineConfig config) {
        this.handler = config.mEventHandler;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || TextUtils.isEmpty(config.mAppId) || config.mEventHandler == null) {
            throw new IllegalArgumentException("appId and event handler are required");
        }
        // Each call makes a new engine, so several engines share channels in one process, while
        // the SDK keeps one engine per process.
        return new RtcEngine(config);
    }

    /** Ends every engine's channel session in this process. */
    public static synchronized void destroy() {
        // Engines stay usable afterwards and each still gets onLeaveChannel, while after the SDK's
        // destroy no callbacks arrive.
        for (List<RtcEngine> engines : new ArrayList<>(CHANNELS.values())) {
            for (RtcEngine engine : new ArrayList<>(engines)) engine.leaveChannel();
        }
    }

    /**
     * The profile is not kept: engines start as audience and send nothing before setClientRole,
     * even in the communication profile, where the SDK lets every user speak.
     */
    public int setChannelProfile(int profile) {
        return profile == 0 || profile == 1 ? Constants.ERR_OK : -Constants.ERR_INVALID_ARGUMENT;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) return -Constants.ERR_INVALID_ARGUMENT;
        synchronized (RtcEngine.class) {
            if (channel != null) return -Constants.ERR_JOIN_CHANNEL_REJECTED;
            channel = channelName;
            // A uid of 0 stays 0 and comes back as 0, while the SDK assigns a uid of its own when
            // given 0.
            uid = optionalUid;
            this.token = token;
            joinedAt = SystemClock.elapsedRealtime();
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            members.add(this);
        }
        final String joined = channelName;
        final int joinedUid = optionalUid;
        main.post(() -> handler.onJoinChannelSuccess(joined, joinedUid, 0));
        notifyAudioOfOthers();
        startVolumeTick();
        return Constants.ERR_OK;
    }

    public int renewToken(String token) {
        if (channel == null) return -Constants.ERR_NOT_INITIALIZED;
        if (TextUtils.isEmpty(token)) return -Constants.ERR_INVALID_ARGUMENT;
        this.token = token;
        return Constants.ERR_OK;
    }

    public int leaveChannel() {
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        synchronized (RtcEngine.class) {
            if (channel == null) return Constants.ERR_OK;
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            List<RtcEngine> members = CHANNELS.get(channel);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) CHANNELS.remove(channel);
            }
            channel = null;
            token = null;
        }
        main.removeCallbacks(volumeTick);
        notifyAudioOfOthers();
        main.post(() -> handler.onLeaveChannel(stats));
        return Constants.ERR_OK;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        final int old = this.role;
        this.role = role;
        if (channel != null && old != role) {
            main.post(() -> handler.onClientRoleChanged(old, role));
            notifyAudioOfOthers();
        }
        return Constants.ERR_OK;
    }

    public int enableLocalAudio(boolean enabled) {
        boolean changed = localAudio != enabled;
        localAudio = enabled;
        if (changed) notifyAudioOfOthers();
        return Constants.ERR_OK;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        final int route = enabled ? 3 : 1;
        main.post(() -> handler.onAudioRouteChanged(route));
        return Constants.ERR_OK;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) mutedRemotes.add(uid); else mutedRemotes.remove(uid);
        return Constants.ERR_OK;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteMuted = muted;
        return Constants.ERR_OK;
    }

    /**
     * smooth and reportVad are ignored, so the local vad is filled either way, while the SDK fills
     * it only when reportVad is true.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        main.removeCallbacks(volumeTick);
        volumeInterval = interval;
        startVolumeTick();
        return Constants.ERR_OK;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) return -Constants.ERR_INVALID_ARGUMENT;
        recordingVolume = volume;
        return Constants.ERR_OK;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (filePath == null || !new File(filePath).isFile()) {
            postMixing(714, 701);
            return Constants.ERR_OK;
        }
        mixingPosition = 0;
        // cycle, loopback and replace are ignored and the track never ends by itself, so the
        // stopped state the SDK sends after the last cycle never comes.
        postMixing(710, 720);
        return Constants.ERR_OK;
    }

    public int stopAudioMixing() {
        if (mixingState == 713) return Constants.ERR_OK;
        postMixing(713, 724);
        return Constants.ERR_OK;
    }

    public int pauseAudioMixing() {
        if (mixingState != 710) return -Constants.ERR_REFUSED;
        postMixing(711, 725);
        return Constants.ERR_OK;
    }

    public int resumeAudioMixing() {
        if (mixingState != 711) return -Constants.ERR_REFUSED;
        postMixing(710, 726);
        return Constants.ERR_OK;
    }

    public int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) return -Constants.ERR_INVALID_ARGUMENT;
        mixingVolume = volume;
        return Constants.ERR_OK;
    }

    public int getAudioMixingPlayoutVolume() {
        return mixingVolume;
    }

    /** The stand-in decodes no audio, so a track has no known length. */
    public int getAudioMixingDuration() {
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        return mixingState == 713 ? 0 : mixingPosition;
    }

    public int setAudioMixingPosition(int pos) {
        if (mixingState == 713 || pos < 0) return -Constants.ERR_REFUSED;
        mixingPosition = pos;
        return Constants.ERR_OK;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return effectManager;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        // The observer is never called here, while the SDK hands it each recorded and played audio
        // frame.
        audioFrameObserver = observer;
        return Constants.ERR_OK;
    }

    private final IAudioEffectManager effectManager = new IAudioEffectManager() {
        @Override
        public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish, int startPos) {
            if (filePath == null || !new File(filePath).isFile()) return -Constants.ERR_INVALID_ARGUMENT;
            effects.put(soundId, filePath);
            return Constants.ERR_OK;
        }

        @Override
        public int stopEffect(int soundId) {
            effects.remove(soundId);
            return Constants.ERR_OK;
        }

        @Override
        public int setVolumeOfEffect(int soundId, double volume) {
            return effects.containsKey(soundId) ? Constants.ERR_OK : -Constants.ERR_INVALID_ARGUMENT;
        }

        @Override
        public int pauseEffect(int soundId) {
            return effects.containsKey(soundId) ? Constants.ERR_OK : -Constants.ERR_INVALID_ARGUMENT;
        }

        @Override
        public int resumeEffect(int soundId) {
            return effects.containsKey(soundId) ? Constants.ERR_OK : -Constants.ERR_INVALID_ARGUMENT;
        }
    };

    private void postMixing(int state, int reason) {
        mixingState = state;
        main.post(() -> handler.onAudioMixingStateChanged(state, reason));
    }

    private boolean isSending() {
        return channel != null && role == Constants.CLIENT_ROLE_BROADCASTER && localAudio;
    }

    private int micLevel() {
        // This is a fixed level, not a measured one: recording volume 150 gives 200 * 150 / 100 =
        // 300, capped to 255.
        return isSending() ? Math.min(255, MIC_LEVEL * recordingVolume / 100) : 0;
    }

    /** Tells the other engines in this engine's channel whether its audio is coming in. */
    private void notifyAudioOfOthers() {
        final boolean sending = isSending();
        final int from = uid;
        for (RtcEngine other : members()) {
            if (other == this) continue;
            final String ch = other.channel;
            other.main.post(() -> other.handler.onAudioSubscribeStateChanged(ch, from, 0, sending ? 3 : 1, 0));
        }
    }

    private List<RtcEngine> members() {
        synchronized (RtcEngine.class) {
            List<RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
            return members == null ? new ArrayList<>() : new ArrayList<>(members);
        }
    }

    private void startVolumeTick() {
        if (channel != null && volumeInterval > 0) main.postDelayed(volumeTick, volumeInterval);
    }

    /** The SDK reports the local user (uid 0) and the remote speakers in two callbacks. */
    private void reportVolumes() {
        IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
        local.volume = micLevel();
        local.vad = local.volume > 0 ? 1 : 0;
        local.channelId = channel;
        handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, local.volume);
        List<IRtcEngineEventHandler.AudioVolumeInfo> remote = new ArrayList<>();
        int total = 0;
        for (RtcEngine other : members()) {
            if (other == this || allRemoteMuted || mutedRemotes.contains(other.uid)) continue;
            int level = other.micLevel();
            if (level == 0) continue;
            IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
            info.uid = other.uid;
            info.volume = level;
            info.channelId = channel;
            remote.add(info);
            // The total is the loudest remote speaker, so two speakers at 200 give 200, while the
            // SDK reports the volume of the mixed audio.
            total = Math.max(total, level);
        }
        handler.onAudioVolumeIndication(remote.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]), total);
    }
}
