/*
 * Runs the start-of-playback sequence for a VodPlayer on whatever thread executes the task. It
 * drops out early if the player's URL no longer matches this task's file or the task was
 * cancelled. With a surface available, it connects either the raw surface or the renderer's
 * surface to the LiteAV player, applies the start time by reflection, and optionally probes for an
 * audio track. Only then does it hand the URL to the player. Without a surface, it marks the
 * player as waiting for one and notifies the listener instead.
 */
package com.tencent.tcmediax.tceffectplayer.player;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.Surface;

import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant;
import com.tencent.tcmediax.tceffectplayer.assistor.PlayerAssistorFactory;
import com.tencent.tcmediax.tceffectplayer.file.FileContainer2;
import com.tencent.tcmediax.tceffectplayer.info.AlphaVideoInfo;
import com.tencent.tcmediax.tceffectplayer.localserver.LocalUrlAssistor;
import com.tencent.tcmediax.tceffectplayer.log.EffectLog;
import com.tencent.tcmediax.tceffectplayer.strings.StringBuilderUtil;
import com.tencent.tcmediax.tceffectplayer.util.PathCodec;
import com.tencent.tcmediax.tceffectplayer.util.Task2;
import com.tencent.tcmediax.utils.Log;

import java.util.HashMap;

public class StartPlayTask extends Task2 {
    private static final String TCEFFECT_VOD_LOG_TAG = "TCEffect.VOD";
    private static final String TCEFFECT_UTILS_LOG_TAG = "TCEffect.Utils";
    private static final String TCEFFECT_VOD_REFLECT_LOG_TAG = "TCEffect.VodReflect";

    /**
     * Shared with other code: run reads and writes the player's fields directly.
     */
    public final VodPlayer player;
    public final FileContainer2 fileContainer;

    // 构造函数
    public StartPlayTask(VodPlayer player, FileContainer2 container) {
      super();
      this.player = player;
      this.fileContainer = container;
    }

    @Override
    public void run() {
      // Guards against a stale task: if playUrl changed after this task was queued, starting the
      // old file would play the wrong content.
      if(!fileContainer.path.equals(player.playUrl)){
        EffectLog.log(new StringBuilder().append(player).append(" innerStartPlay url-mismatch fileContainer:")
            .append(fileContainer.path).append(", mPlayUrl:"), player.playUrl, TCEFFECT_VOD_LOG_TAG);
        return;
      }
      // Checked before surface setup and again after it, since renderer creation can take time
      // during which cancellation may arrive.
      if(canceled){
        EffectLog.log(new StringBuilder().append(player).append(" innerStartPlay canceled[1] fileContainer:")
            .append(fileContainer).append(", mPlayUrl:"), player.playUrl, TCEFFECT_VOD_LOG_TAG);
        return;
      }
      Log.i(TCEFFECT_VOD_LOG_TAG, player + " innerStartPlay run [thread:" + Thread.currentThread().getName() + "] " +
          "isSurfaceAvailable=" + player.surfaceAvailable + ", mListener=" + player.listener);
      if(player.surfaceAvailable) {
        // 纯视频模式
        if(player.videoMode == TCEffectPlayerConstant.VideoMode.VIDEO_MODE_NONE){
          player.liteAvPlayer.setSurface(new Surface(player.surfaceTexture));
        }
        // 素材合成模式
        else{
          // 渲染器建立
          if(player.renderer != null) {
            player.renderer.setAlphaInfo(player.alphaInfo);
            player.renderer.notifyRenderCreate();
            player.liteAvPlayer.setSurface(player.renderer.getSurface());
          }
        }
        if(canceled){
          EffectLog.log(new StringBuilder().append(player).append(" innerStartPlay canceled[2] fileContainer:")
              .append(fileContainer).append(", mPlayUrl:"), player.playUrl, TCEFFECT_VOD_LOG_TAG);
          return;
        }
        // liteavsdk player 设置EventTarget
        player.liteAvPlayer.setEventTarget(player);

        String url = player.playUrl;
        AlphaVideoInfo alphaVideoInfo = player.alphaInfo;
        // A nonzero alpha width makes the URL be replaced by a local URL from the assistor; the
        // cast requires the factory to return a LocalUrlAssistor.
        if(alphaVideoInfo != null && alphaVideoInfo.width != 0) {
          player.playerAssistor = PlayerAssistorFactory.create(url, alphaVideoInfo.width, alphaVideoInfo.height);
          Log.i(TCEFFECT_VOD_LOG_TAG, player + "innerStartPlay create player assistor");
          url = ((LocalUrlAssistor) player.playerAssistor).getLocalUrl();
        }
        // Milliseconds to seconds, for example 1500 becomes 1.5f. It is computed even when
        // negative, because it is always logged below.
        float startSeconds = player.startTime / 1000.f;
        // A negative start time skips the call entirely, leaving the player's default start.
        if(player.startTime >= 0) {
          // 通过反射调用播放器实例的setStartTime
          try {
            Object playerInstance = player.liteAvPlayer.playerInstance;
            if (playerInstance == null) {
              Log.e(TCEFFECT_VOD_REFLECT_LOG_TAG, "setStartTime failed because no playerInstance");
            } else {
              // The method is resolved on the runtime class, so any failure, including a missing
              // method, ends in the catch below rather than aborting the start.
              playerInstance.getClass().getMethod("setStartTime", float.class)
                  .invoke(player.liteAvPlayer.playerInstance, startSeconds);
            }
          } catch (Throwable e) {
            ExceptionLogger.logError(e, "setStartTime: ", e, TCEFFECT_VOD_REFLECT_LOG_TAG);
          }
        }
        // 判断是否有audioTrack
        if (PathCodec.shouldCheckAudioTrack(player.sourceUrl)) {
          // Times only the audio probe, which can touch the network for remote URLs.
          long start = System.currentTimeMillis();
          boolean hasAudio = false;
          if (!TextUtils.isEmpty(url)) {
            try {
              MediaMetadataRetriever mmr = new MediaMetadataRetriever();
              // Remote URLs go through the header-taking overload with an empty header map.
              // Anything else is treated as a local path.
              if (url.startsWith("http://") || url.startsWith("https://")) {
                mmr.setDataSource(url, new HashMap<String, String>());
              } else {
                mmr.setDataSource(url);
              }
              String hasAudioValue = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
              mmr.release();
              // Only the exact metadata value "yes" counts; a null or any other value, or an
              // exception above, leaves hasAudio false.
              hasAudio = "yes".equals(hasAudioValue);
            } catch (Throwable e) {
              Log.e(TCEFFECT_UTILS_LOG_TAG, StringBuilderUtil.create("hasAudioTrack with err:").append(e.getMessage()).toString());
            }
          }
          // Runs even when the URL was empty or probing failed, so the player is told false in
          // those cases.
          VodPlayer.updateAudioTrack(player,hasAudio);
          long cost = (System.currentTimeMillis() - start);
          Log.i(TCEFFECT_VOD_LOG_TAG, player + " updateAudioTrack has: " + player.audioTrackEnabled + ", cost: " + cost + "ms, url: " + url);
        }
        // 正式播放
        player.liteAvPlayer.setDataSource(url);
        EffectLog.log(new StringBuilder().append(player).append("innerStartPlay startVodPlay with startTime:")
            .append(startSeconds).append(" for : "), url, TCEFFECT_VOD_LOG_TAG);
      } else {
        // Records that the start must be retried once a surface arrives, so the request is
        // deferred rather than lost.
        VodPlayer.setWaitSurfaceToStart(player, true);
        Log.i(TCEFFECT_VOD_LOG_TAG, player + " innerStartPlay Surface NOT " +
            "available, set isWaitSurfaceToStartPlay=true, mListener=" + player.listener);
        if(player.listener != null) {
          player.listener.onPlayEvent(player, 200002, null);
        }
      }
    }
  }
