/*
 * Shows one picked image or video so the user can confirm it, then returns the choice to the
 * caller. onPreInit reads the extras written by SelectPreviewContract.createIntent. onPrepareViews
 * then picks the photo or video view and wires the buttons. Confirm echoes the same extra keys
 * back with RESULT_OK for SelectPreviewContract.parseResult, while cancel and back return
 * RESULT_CANCELED. When source is "3", the path is a GIF and the user does not satisfy
 * SVIPLevel.SEVEN, a link to the SVIP H5 page is shown and confirm is refused with a toast.
 */
package com.lanlatix.weparty.imageselect.selectpreview

import android.content.Intent
import android.view.View

import com.lanlatix.frame.effect.video.controller.VideoScalingMode
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.ext.isGifFile
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.SVIPLevel
import com.lanlatix.weparty.module.profile.data.SVIPLevel.Companion.isSatisfiedBy
import com.lanlatix.weparty.url.H5Page
import com.lanlatix.weparty.url.urlConfigService

import app.ui.binding.SelectPreviewBinding
import app.commonui.resources.ResourceHelper
import app.toast2.ToastUtils

/**
 * 所选图片预览界面
 */
class SelectPreviewActivity : BaseActivity() {
    companion object {
    }

    /**
     * Inflated on first access, which is setContentView in onPrepareViews, on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        SelectPreviewBinding.inflate(layoutInflater)
    }

    /**
     * Filled in onPreInit, so onPreInit must run before onPrepareViews. A missing or null extra
     * becomes an empty string, which is how a null path or uri from SelectPreviewRequest arrives
     * here.
     */
    private var selectUri = ""
    private var source = ""
    private var path = ""
    private var showConfirm = true
    private var previewType = "IMAGE"

    override fun onPreInit() {
        super.onPreInit()
        selectUri = intent?.getStringExtra("select_uri") ?: ""
        source = intent?.getStringExtra("source") ?: ""
        path = intent?.getStringExtra("select_path") ?: ""
        showConfirm = intent?.getBooleanExtra("key_show_confirm", true) ?: true
        // Holds the enum name written by createIntent, either "IMAGE" or "VIDEO".
        previewType = intent?.getStringExtra("key_preview_type") ?: "IMAGE"
    }

    override fun onPrepareViews() {
        setContentView(binding.root)
        // Any value other than "VIDEO" takes the image branch.
        if (previewType == "VIDEO") {
            binding.photoView.visibility = View.GONE
            binding.videoView.visibility = View.VISIBLE
            // Video plays from selectUri only, and path is not used here.
            playVideo(selectUri)
        } else {
            binding.videoView.visibility = View.GONE
            binding.photoView.visibility = View.VISIBLE
            // Path wins when it is non-empty. With path "" the uri string is shown instead.
            binding.photoView.setImagePath(path.ifEmpty { selectUri })
        }
        // When showConfirm is false, the bottom layout is not made visible here and confirm and
        // cancel get no listeners, so only back can close the screen.
        if (showConfirm) {
            binding.bottomLayout.setVisible()
            showSvipSkipButton()
            binding.confirmButton.setOnClickListener {
                // A refused confirm has already shown a toast, and the screen stays open with no
                // result set.
                if (!checkSvipAccess()) {
                    return@setOnClickListener
                }
                // 确认选择，将选择结果返回上一个界面
                val intent = Intent().apply {
                    putExtra("source", source)
                    putExtra("select_path", path)
                    putExtra("select_uri", selectUri)
                    putExtra("key_preview_type", previewType)
                }
                setResult(RESULT_OK, intent)
                finish()
            }
            binding.cancelButton.setOnClickListener { cancelSelection() }
        }
        binding.backButton.setOnClickListener { cancelSelection() }
    }

    /**
     * No data intent is set, so parseResult sees a null intent and reports source "".
     */
    private fun cancelSelection() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun playVideo(url: String) {
        // The video is fitted to the view and starts on its own once setUri is called.
        binding.videoView.setVideoScalingMode(VideoScalingMode.ScaleToFit)
        binding.videoView.setAutoPlay(true)
        binding.videoView.setLoopCount(-1)
        binding.videoView.setUri(url)
    }

    private fun showSvipSkipButton() {
        // The level passed is null when there is no current user info. How null counts is decided
        // by isSatisfiedBy.
        val isSvip = SVIPLevel.SEVEN.isSatisfiedBy(ProfileModule.instance.getCurrentUserInfo()?.getSVipLevel())
        // 仅限svip7
        if (source == "3" && path.isGifFile() && !isSvip) {
            // Same condition as checkSvipAccess, so the link appears exactly when confirm will be
            // refused. Both checks must change together.
            binding.skipSvipText.setVisible()
            val text = getSvipTipText()
            // The text is the tip, a space, then the go label.
            binding.skipSvipText.text = text + " " + getString(R.string.imageselect_open_svip_go)
            binding.skipSvipText.setThrottledClickListener {
                // Opens the full-screen web route with the SVIP H5 url. The throttled listener
                // limits repeated taps.
                Router.createRequest(this@SelectPreviewActivity, "/web/full_screen")
                    .putString("extra_url", urlConfigService.getUrl(H5Page.SVIP))
                    .navigate()
            }
        }
    }

    /**
     * Returns "" for any other source. Both callers only reach it with source "3".
     */
    private fun getSvipTipText(): String {
        return if (source == "3") {
            ResourceHelper.getString(R.string.imageselect_open_svip_tips)
        } else {
            ""
        }
    }

    /**
     * Returns true in every case except the SVIP-gated GIF, where it toasts the tip first.
     */
    private fun checkSvipAccess(): Boolean {
        val isSvip = SVIPLevel.SEVEN.isSatisfiedBy(ProfileModule.instance.getCurrentUserInfo()?.getSVipLevel())
        // 仅限svip7
        if (source == "3" && path.isGifFile() && !isSvip) {
            ToastUtils.showToast(getSvipTipText())
            return false
        }
        return true
    }
}
