// Stand-in for the LiteAV VOD player (TXVodPlayer; not served, the TRTC AAR lacks it). A video decoder is not
// rebuilt: it reads a local MP4's duration (moov/mvhd) and reports the player's events on the main looper as
// the player does: PREPARED, BEGIN when playing, END when the duration has run (again and again when looping),
// PLAY_ERR_FILE_NOT_FOUND for a file it can't read. Nothing is drawn into the view.
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TXVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endRunnable = this::onEnd;
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private boolean loop;
    private int renderMode;
    private int volume = 100;
    private long durationMs = -1;
    private long positionMs;
    private long startedAt;
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) { playerView = view; }

    public void setVodListener(ITXVodPlayListener listener) { this.listener = listener; }

    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }

    public void setLoop(boolean loop) { this.loop = loop; }

    public void setRenderMode(int mode) { renderMode = mode; }

    public void setAudioPlayoutVolume(int volume) { this.volume = volume; }

    public boolean isPlaying() { return playing; }

    public int startVodPlay(String url) {
        stopPlay(true);
        String path = url.startsWith("file:") ? Uri.parse(url).getPath() : url;
        durationMs = readDurationMs(path);
        if (durationMs < 0) {
            post(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND);
            return -1;
        }
        positionMs = 0;
        post(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
        if (autoPlay) handler.post(this::play);
        return 0;
    }

    public void resume() {
        if (durationMs >= 0 && !playing) play();
    }

    public void pause() {
        if (!playing) return;
        handler.removeCallbacks(endRunnable);
        positionMs += System.currentTimeMillis() - startedAt;
        playing = false;
    }

    /** Moves to [seconds] and plays on from there (also after the end). */
    public void seek(int seconds) {
        if (durationMs < 0) return;
        handler.removeCallbacks(endRunnable);
        positionMs = Math.min(seconds * 1000L, durationMs);
        playing = false;
        play();
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        durationMs = -1;
        return 0;
    }

    private void play() {
        if (durationMs < 0) return;
        playing = true;
        startedAt = System.currentTimeMillis();
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        handler.postDelayed(endRunnable, Math.max(durationMs - positionMs, 0));
    }

    private void onEnd() {
        playing = false;
        positionMs = 0;
        if (listener != null) listener.onPlayEvent(this, TXLiveConstants.PLAY_EVT_PLAY_END, null);
        if (loop && durationMs >= 0 && !playing) play();
    }

    private void post(int event) {
        handler.post(() -> {
            if (listener != null) listener.onPlayEvent(this, event, null);
        });
    }

    /** The movie's duration from its moov/mvhd box, or -1 when the file can't be read as an MP4. */
    static long readDurationMs(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long moov = findBox(file, 0, file.length(), "moov");
            if (moov < 0) return -1;
            long mvhd = findBox(file, moov + 8, moov + boxSize(file, moov), "mvhd");
            if (mvhd < 0) return -1;
            file.seek(mvhd + 8);
            int version = file.readUnsignedByte();
            file.skipBytes(3 + (version == 1 ? 16 : 8));
            long timescale = file.readInt() & 0xffffffffL;
            long duration = version == 1 ? file.readLong() : file.readInt() & 0xffffffffL;
            return timescale == 0 ? -1 : duration * 1000 / timescale;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    private static long boxSize(RandomAccessFile file, long at) throws IOException {
        file.seek(at);
        long size = file.readInt() & 0xffffffffL;
        if (size == 1) {
            file.seek(at + 8);
            size = file.readLong();
        }
        return size;
    }

    private static long findBox(RandomAccessFile file, long from, long to, String type) throws IOException {
        long at = from;
        byte[] name = new byte[4];
        while (at + 8 <= to) {
            long size = boxSize(file, at);
            file.seek(at + 4);
            file.readFully(name);
            if (type.equals(new String(name, "ISO-8859-1"))) return at;
            if (size < 8) return -1;
            at += size;
        }
        return -1;
    }
}
