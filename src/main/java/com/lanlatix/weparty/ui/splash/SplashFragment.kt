/*
 * Shows a splash banner built from the banner info that MainActivity holds, or goes straight to
 * the "/main" route when there is none. An effect-icon banner plays a cached animation file and
 * leaves when playback ends or fails. Any other banner shows its icon and counts down whole
 * seconds before leaving. The skip button always leaves, and a tap on the banner passes its url
 * along when it is not blank. The banner binding is kept so that onPause and onResume can pause
 * and resume the animation.
 */
package com.lanlatix.weparty.ui.splash

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.lanlatix.frame.effect.view.EffectViewListener
import com.lanlatix.frame.ext.isViewBindingValid
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.storage.file.getCacheFilePath
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseFragment
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.databinding.FragmentSplashBinding
import app.ui.binding.SplashBannerBinding
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import app.effect.dynamic.AnimExtraConfig
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.commonui.resources.ResourceHelper

class SplashFragment : BaseFragment(R.layout.fragment_splash) {
    val binding: FragmentSplashBinding by viewBinding(FragmentSplashBinding::bind)
    /**
     * Null until inflateSplashLayout runs, and it stays null when there is no banner, so the
     * lifecycle callbacks then do nothing.
     */
    private var splashBannerBinding: SplashBannerBinding? = null

    override fun initViews() {
        super.initViews()
        val bannerInfo = MainActivity.getBannerInfo()
        if (bannerInfo == null) {
            jump()
            return
        }
        inflateSplashLayout(bannerInfo)
    }

    private fun inflateSplashLayout(bannerInfo: BannerInfo) {
        // Inflated with no parent and not attached, then added to the container with explicit
        // match-parent params.
        val layoutInflate = SplashBannerBinding.inflate(LayoutInflater.from(context), null, false)
        splashBannerBinding = layoutInflate
        binding.container.addView(
            layoutInflate.root,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        layoutInflate.tvSkip.setVisible()
        layoutInflate.tvSkip.setOnClickListener {
            jump()
        }
        // A blank cache path or a missing file skips the splash at once instead of showing an
        // empty view.
        if (bannerInfo.isEffectIcon) {
            val filePath = bannerInfo.icon.getCacheFilePath()
            if (filePath.isBlank()) {
                jump()
                return
            }
            val file = File(filePath)
            if (!file.exists()) {
                jump()
                return
            }
            // The animation view replaces the static image for effect banners.
            layoutInflate.ivSplash.setGone()
            layoutInflate.weAnimView.setVisible()
            layoutInflate.weAnimView.setConfig(
                AnimExtraConfig(
                    1,
                    scaleType = ImageView.ScaleType.CENTER_CROP,
                )
            )
            layoutInflate.weAnimView.setListener(object : EffectViewListener {
                override fun onPlayEnd() {
                    super.onPlayEnd()
                    jump()
                }

                override fun onError(errorCode: String) {
                    super.onError(errorCode)
                    jump()
                }
            })
            layoutInflate.weAnimView.setFile(filePath)
            // This label has no seconds count, because the animation's own length decides when to
            // leave.
            layoutInflate.tvSkip.text = ResourceHelper.getString(R.string.common_skip)
        } else {
            layoutInflate.ivSplash.setImageURI(bannerInfo.icon)
            // Falls back to 5 seconds when the client data or its skipTime is null.
            val flashTime = bannerInfo.clientJsonData?.skipTime ?: 5
            layoutInflate.tvSkip.text = ResourceHelper.getString(R.string.common_skip_after_second, flashTime)
            // lifecycleScope follows the fragment, not its view, so a tick can arrive after the
            // view is gone. The binding check guards the text update.
            preformTimer(flashTime) { ft ->
                if (isViewBindingValid()) {
                    layoutInflate.tvSkip.text = ResourceHelper.getString(R.string.common_skip_after_second, ft)
                }
            }
        }

        // A blank url makes a tap on the banner do nothing.
        layoutInflate.root.setOnClickListener {
            if (bannerInfo.url.isBlank()) {
                return@setOnClickListener
            }
            jump(bannerInfo.url)
        }
    }

    /**
     * Does nothing if the fragment is detached. It reuses the activity's intent extras, or an
     * empty Bundle, so the launch extras reach "/main".
     */
    private fun jump(url: String? = null) {
        val activity = activity ?: return
        val extras = activity.intent?.extras ?: Bundle()
        if (!url.isNullOrEmpty()) {
            extras.putString("splash_jump_url", url)
        }
        Router.createRequest(activity, "/main")
            .putBundleExtras(extras)
            .navigate()
    }

    private fun preformTimer(flashTime: Int, onTimerUpdate: (time: Int) -> Unit) {
        // Zero or a negative time leaves at once without starting a coroutine.
        if (flashTime <= 0) {
            jump()
            return
        }
        // 延迟一秒开始倒计时
        lifecycleScope.launch {
            var elapsedSeconds = 0
            // With flashTime 3, the ticks show 2, 1 and 0 at one-second steps, and the last tick
            // calls jump.
            while (elapsedSeconds < flashTime) {
                delay(SECOND)
                elapsedSeconds += 1
                onTimerUpdate(flashTime - elapsedSeconds)
                if (elapsedSeconds >= flashTime) {
                    jump()
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        SystemClock.elapsedRealtime()
        Router.getRouteTarget<Any>("/login")
        Router.getRouteTarget<Any>("/main")
        SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        super.onPause()
        splashBannerBinding?.weAnimView?.pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        splashBannerBinding?.weAnimView?.resumePlayback()
    }

    companion object {
        const val TAG = "SplashFragment"
        /**
         * Milliseconds waited per countdown tick.
         */
        const val SECOND = 1000L
    }
}
