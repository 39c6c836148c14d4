/*
 * Holds the playback settings for an effect player: codec, animation file type, freeze frame,
 * callback switches, the progress interval and a map of extra parameters. A Builder starts with
 * defaults, its setters return the same builder so calls can be chained, and build() copies every
 * builder field into the final fields of a new config. The config has getters only, so its fields
 * cannot be reassigned after construction.
 */
package com.tencent.tcmediax.tceffectplayer.api;

import com.tencent.tcmediax.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 *  TCEffectPlayer 配置类
 * */
public class TCEffectConfig {
    /**
     * Used only by the warning in Builder.setFreezeFrame.
     */
    private final static String TAG = "TCEffect.Config";
    private final boolean enableProgressCallback;
    private final boolean enableFrameRenderCallback;
    private final boolean enableAudioFrameCallback;
    private final int progressCallbackIntervalMs;
    private final CodecType codecType;
    private final int freezeFrame;
    private final AnimType animType;
    /**
     * Stays null unless setExtendMapParams was given a non-null map.
     */
    private final Map<String, Object> extendMapParams;

    /**
     * Reads the builder's fields at this moment, so later builder calls do not change the fields
     * of this config.
     */
    public TCEffectConfig(Builder builder) {
        this.codecType = builder.codecType;
        this.freezeFrame = builder.freezeFrame;
        this.animType = builder.animType;
        this.extendMapParams = builder.extendMapParams;
        this.enableProgressCallback = builder.enableProgressCallback;
        this.enableFrameRenderCallback = builder.enableFrameRenderCallback;
        this.progressCallbackIntervalMs = builder.progressCallbackIntervalMs;
        this.enableAudioFrameCallback = builder.enableAudioFrameCallback;
    }

    public enum AnimType {
        AUTO, MP4, TCMP4
    }

    public enum CodecType {
        TC_MPLAYER, TC_MCODEC, TX_LITEAV_SDK
    }

    /**
     * The two negative values are sentinels; any value of zero or more is treated as a frame
     * index.
     */
    public static final int FREEZE_FRAME_NONE = -2;
    public static final int FREEZE_FRAME_LAST = -1;

    /**
     * 获取动画文件类型
     * */
    public AnimType getAnimType() {
        return animType;
    }

    /**
     * 获取编解码器类型
     * */
    public CodecType getCodecType() {
        return codecType;
    }

    /**
     * 获取透传参数Map
     * */
    public Map<String,Object> getExtendMapParams() {
        return extendMapParams;
    }

    /**
     * 获取循环播放时动画中的冻结帧 (-1表示冻结最后一帧, -2表示不冻结, 大于等于0代表要冻结的帧) TODO: 未实现
     * */
    public int getFreezeFrame() {
        return freezeFrame;
    }

    /**
     * 获取进度回调间隔
     * */
    public int getProgressCallbackIntervalMs() {
        return progressCallbackIntervalMs;
    }

    /**
     * 是否启用了音频帧回调
     * */
    public boolean isEnableAudioFrameCallback() {
        return enableAudioFrameCallback;
    }

    /**
     * 是否启用了帧渲染回调
     * */
    public boolean isEnableFrameRenderCallback() {
        return enableFrameRenderCallback;
    }

    /**
     * 是否启用了进度回调
     * */
    public boolean isEnableProgressCallback() {
        return enableProgressCallback;
    }

    public static class Builder {
        private CodecType codecType = CodecType.TC_MPLAYER;
        private int freezeFrame = FREEZE_FRAME_NONE;
        private AnimType animType = AnimType.AUTO;
        private boolean enableProgressCallback = false;
        private boolean enableFrameRenderCallback = false;
        /**
         * Has no initializer, so it defaults to false like the other callback switches.
         */
        private boolean enableAudioFrameCallback;
        /**
         * Default progress interval of 200 ms when progressCallbackIntervalMs is never called.
         */
        private int progressCallbackIntervalMs = 200;

        private Map<String, Object> extendMapParams = null;

        public Builder() {
        }

        /**
         * Can be called more than once; each call makes a new config from the builder's current
         * values.
         */
        public TCEffectConfig build() {
            return new TCEffectConfig(this);
        }

        /**
         * 是否启用音频帧回调
         * */
        public Builder enableAudioFrameCallback(boolean audioFrameEnable) {
            this.enableAudioFrameCallback = audioFrameEnable;
            return this;
        }

        /**
         * 是否启用帧渲染回调
         * */
        public Builder enableFrameRenderCallback(boolean frameRenderEnable) {
            this.enableFrameRenderCallback = frameRenderEnable;
            return this;
        }

        /**
         * 是否启用进度回调
         * */
        public Builder enableProgressCallback(boolean progressEnable) {
            this.enableProgressCallback = progressEnable;
            return this;
        }

        /**
         * 设置进度回调间隔
         */
        public Builder progressCallbackIntervalMs(int progressCallbackIntervalMs) {
            // Stored as given, with no check for zero or negative values.
            this.progressCallbackIntervalMs = progressCallbackIntervalMs;
            return this;
        }

        /**
         * 设置动画文件类型
         * */
        public Builder setAnimType(AnimType animType) {
            this.animType = animType;
            return this;
        }

        /**
         * 设置编解码器类型
         * */
        public Builder setCodecType(CodecType codecType) {
            this.codecType = codecType;
            return this;
        }

        /**
         * 设置透传参数
         */
        public Builder setExtendMapParams(Map<String, Object> extendMapParams) {
            // A null argument is ignored and keeps any earlier map instead of clearing it. A
            // non-null map is copied into a new HashMap, so later edits to the caller's map do not
            // reach the config.
            if (extendMapParams != null) {
                this.extendMapParams = new HashMap<>(extendMapParams);
            }
            return this;
        }

        /**
         * 循环播放时是否冻结某一帧
         * */
        public Builder setFreezeFrame(int freezeFrame) {
            this.freezeFrame = freezeFrame;

            // A non-negative index is still stored after the warning; for example,
            // setFreezeFrame(5) logs the warning and getFreezeFrame() then returns 5. The
            // sentinels -1 and -2 are stored without a warning.
            if (freezeFrame >= 0) {
                Log.w(TAG, "FreezeFrame for " + freezeFrame + " NOT support now!");
            }

            return this;
        }
    }
}
