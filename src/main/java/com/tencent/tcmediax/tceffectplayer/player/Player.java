/*
 * Defines the operations that every effect player variant exposes: listener and view wiring,
 * timing, volume, rate, looping, surfaces and the start/pause/resume/stop/release lifecycle. The
 * nested factory chooses the implementation. It first resolves the animation type from the config,
 * falling back to detection from the play URL, and then, for non-TCMP4 content, chooses by the
 * config's codec type. Callers get only the interface back, so code written against it works
 * unchanged whichever decoder backs it.
 */
package com.tencent.tcmediax.tceffectplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.tencent.tcmediax.tceffectplayer.api.ITCEffectAudioFrameDataListener;
import com.tencent.tcmediax.tceffectplayer.api.ITCEffectPlayListener;
import com.tencent.tcmediax.tceffectplayer.api.TCEffectAnimView;
import com.tencent.tcmediax.tceffectplayer.api.TCEffectConfig;
import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant;
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource;
import com.tencent.tcmediax.tceffectplayer.api.plugin.OnResourceClickListener;
import com.tencent.tcmediax.tceffectplayer.liteav.LiteAvPlayer;
import com.tencent.tcmediax.tceffectplayer.plugin.AnimPluginManager;
import com.tencent.tcmediax.tceffectplayer.util.PathCodec;
import com.tencent.tcmediax.utils.Log;

public interface Player {

  /**
   * 设置播放监听器
   */
  void setPlayListener(ITCEffectPlayListener listener);

  /**
   * 设置图层
   */
  void setLayer(int layer);

  /**
   * 设置重复播放
   */
  void setRepeatCount(int repeatCount);

  /**
   * 设置渲染旋转角度
   */
  void setRenderRotation(int rotation);

  /**
   * 设置静音
   */
  void setMuted(boolean isMuted);

  /**
   * 设置起始时间
   */
  void setStartTime(long startTime);

  /**
   * 设置结束时间
   */
  void setEndTime(long endTime);

  /**
   * 设置播放音量
   */
  void setVolume(float volume);

  /**
   * 获取动画渲染插件管理类
   */
  AnimPluginManager getRenderer();

  /**
   * 设置视频的缩放到view大小的方式
   */
  void setVideoMode(TCEffectPlayerConstant.VideoMode mode);

  /**
   * 请求更新资源
   */
  void requestUpdateResource();

  /**
   * 设置混合播放的资源获取处理器
   */
  void setMixFetchResourceHandler(IFetchResource fetchResourceHandler);

  /**
   * 设置async mix的监听
   */
  void setMixOnResourceClickListener(OnResourceClickListener listener);

  /**
   * 设置播放速率
   */
  void setRate(float rate);

  /**
   * 设置动画输出的view
   */
  void setAnimView(TCEffectAnimView animView);

  /**
   * 获取动画输出的view
   */
  TCEffectAnimView getAnimView();

  /**
   * 设置音频的监听
   */
  void setAudioFrameListener(ITCEffectAudioFrameDataListener listener);

  /**
   * 配置项设置
   */
  void setConfig(TCEffectConfig config);

  /**
   * 开始播放
   */
  int start(String url);

  /**
   * 停止播放
   */
  void stop();

  /**
   * 播放的surface
   */
  void setSurface(SurfaceTexture surfaceTexture, int width, int height);

  /**
   * 设置播放视频的宽高
   */
  void setVideoSize(int width, int height);

  /**
   * 是否正在播放
   */
  boolean isPlaying();

  /**
   * 循环播放
   */
  void setLooping(boolean looping);

  /**
   * 释放
   */
  void release();

  /**
   * 暂停
   */
  void pause();

  /**
   * 恢复播放
   */
  void resume();

  /**
   * seek到指定位置（毫秒）
   */
  void seekTo(long timeMs);

  TCEffectConfig.AnimType getAnimType();

  /**
   * Player 实例工厂
   */
  class PlayerFactory {
    private static final String TCEFFECT_LOG_TAG = "TCEffectPlayer";

    /**
     * config must be non-null because its anim type is read first. playUrl is used only for AUTO
     * detection and logging.
     */
    public static Player create(Context context, String playUrl, TCEffectConfig config){
      TCEffectConfig.AnimType animType = config.getAnimType();

      // 动画类型 animType
      {
        // Only AUTO triggers detection, so an explicit type in the config wins even if the URL
        // suggests otherwise.
        if (config.getAnimType() == TCEffectConfig.AnimType.AUTO){
          animType = PathCodec.detectAnimType(playUrl);
        }
        Log.d(TCEFFECT_LOG_TAG, "ITCEffectPlayer create final animType:" + animType + ", config:" + PathCodec.describeConfig(config) + ", playUrl:" + playUrl);
      }

      // 实例类型
      Player player;
      // TCMP4格式
      if (TCEffectConfig.AnimType.TCMP4.equals(animType)) {
        // TCMP4 content always gets Mp4Player, regardless of the configured codec type.
        player = new Mp4Player(context);
        Log.d(TCEFFECT_LOG_TAG, "ITCEffectPlayer create new [TEPGPlayer] Instance :" + player);
      } else {
        if (config.getCodecType() == TCEffectConfig.CodecType.TX_LITEAV_SDK) {
          // A failed check here only logs an error; the VodPlayer below is still created and
          // returned.
          if (!LiteAvPlayer.c()){
            Log.e(TCEFFECT_LOG_TAG, "ITCEffectAlphaPlayer create new [VodPlayer] but NO LiteAVSDK in Runtime!");
          }
          player = new VodPlayer(context);
          Log.d(TCEFFECT_LOG_TAG, "ITCEffectAlphaPlayer create new [VodPlayer] Instance: " + player);
        } else if (config.getCodecType() == TCEffectConfig.CodecType.TC_MCODEC) {
          player = new CodecVodPlayer(context);
          Log.d(TCEFFECT_LOG_TAG, "ITCEffectAlphaPlayer create new [CodecVODPlayer] Instance: " + player);
        } else {
          // Any other codec type, including null, lands here. For example, a non-TCMP4 URL with an
          // unset codec type yields MpMcVodPlayer.
          player = new MpMcVodPlayer(context);
          Log.d(TCEFFECT_LOG_TAG, "ITCEffectAlphaPlayer create new [MP-MC-VOD] Instance: " + player);
        }
      }
      return player;
    }
  }

}
