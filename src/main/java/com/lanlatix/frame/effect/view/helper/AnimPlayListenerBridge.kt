package com.lanlatix.frame.effect.view.helper

import com.lanlatix.frame.util.runOnUiThread
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener

/**
 * WeVap 播放生命周期桥接器。
 *
 * 将 [IAnimListener] 的回调切到主线程后转发到上层的 [com.lanlatix.frame.effect.view.EffectViewListener]。
 *
 * @property helper 所属的 [WeVapAnimViewHelper]。
 */
internal class AnimPlayListenerBridge(
    private val helper: WeVapAnimViewHelper
) : IAnimListener {

    /**
     * VAP 动效开始播放回调。
     *
     * @see onVideoStartOnMain 实际执行逻辑。
     */
    override fun onVideoStart() {
        // VAP callbacks are moved to the UI thread so the listener and the helper's path fields
        // are only touched there.
        runOnUiThread { onVideoStartOnMain(helper) }
    }

    /**
     * VAP 动效播放完成回调。
     */
    override fun onVideoComplete() {
        runOnUiThread { onVideoCompleteOnMain(helper) }
    }

    /**
     * Destroy and per-frame render events are not forwarded to the listener.
     */
    override fun onVideoDestroy() = Unit

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) = Unit

    /**
     * 播放失败回调。
     *
     * @param errorType 错误类型。
     * @param errorMsg 错误信息。
     */
    override fun onFailed(errorType: Int, errorMsg: String?) {
        runOnUiThread { onFailedOnMain(helper, errorType, errorMsg) }
    }

    /**
     * 在主线程把错误信息通知给上层。
     *
     * @param helper 所属的 [WeVapAnimViewHelper]。
     * @param errorType 错误类型。
     * @param errorMsg 错误信息。
     */
    private fun onFailedOnMain(helper: WeVapAnimViewHelper, errorType: Int, errorMsg: String?) {
        // Type and message are merged into one string, because onError takes a single text.
        helper.listener?.onError("errorType:${errorType}, errorMsg:$errorMsg")
    }

    /**
     * 播放结束后的处理。
     *
     * 若上次开始播放的路径与当前设置的 `filePath` 不同，则重新开始播放当前文件；
     * 随后通知上层播放结束。
     *
     * @param helper 所属的 [WeVapAnimViewHelper]。
     */
    private fun onVideoCompleteOnMain(helper: WeVapAnimViewHelper) {
        // 播放期间已切换到新文件
        if (helper.lastStartedPath != null && helper.lastStartedPath != helper.filePath) {
            // startPlay returns early while another file is running, so the newer filePath is
            // started here once the old one completes.
            helper.startPlay()
        }
        // This fires even when a restart was just requested, so the listener sees the end of the
        // previous file.
        helper.listener?.onPlayEnd()
    }

    /**
     * 播放开始后的处理。
     *
     * 记录 `lastStartedPath` 并通知上层播放开始。
     *
     * @param helper 所属的 [WeVapAnimViewHelper]。
     */
    private fun onVideoStartOnMain(helper: WeVapAnimViewHelper) {
        // This is recorded only when playback really starts, so the path checks here and in
        // startPlay compare against the running file.
        helper.lastStartedPath = helper.filePath
        helper.listener?.onPlayStart()
    }
}
