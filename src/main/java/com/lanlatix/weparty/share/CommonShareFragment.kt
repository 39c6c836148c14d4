/*
 * Shows a share panel with Facebook, WhatsApp, copy-link and system-share entries for the text,
 * image URL and deeplink passed in as fragment arguments. The first tap on any entry asks the
 * share launcher to build a link and shows a loading dialog until the result arrives. The link is
 * then cached in generatedLink so later taps reuse it. Sharing hands the image and the text joined
 * to the link to the share service. Its callback dismisses the loading dialog and shows toasts.
 */
package com.lanlatix.weparty.share

import android.os.Bundle
import app.commonui.resources.ResourceHelper
import app.toast2.ToastUtils
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.share.ShareCallback
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.share.getShareService
import com.lanlatix.frame.util.UiUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.BaseFragment
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.share.ShareModule
import com.lanlatix.weparty.module.share.data.ShareLinkSource
import databinding.LayoutCommonShareBinding

class CommonShareFragment : BaseFragment(R.layout.layout_common_share) {

    private val binding by viewBinding(LayoutCommonShareBinding::bind)

    private val shareViewModel by lazy { ShareModule.createShareLauncher(requireActivity()) }

    companion object {
        fun newInstance(
            shareText: String,
            shareImageUrl: String,
            shareDeeplink: String,
            shareLinkSource: ShareLinkSource
        ): CommonShareFragment {
            // onCreate reads these arguments back under the same keys, so the key strings on both
            // sides must match.
            val fragment = CommonShareFragment()
            val args = Bundle()
            args.putString("extra_share_text", shareText)
            args.putString("extra_share_image_url", shareImageUrl)
            args.putString("extra_share_deeplink", shareDeeplink)
            args.putSerializable("extra_share_source", shareLinkSource)
            fragment.arguments = args
            return fragment
        }
    }

    private var shareText = ""

    private var shareImageUrl = ""

    private var shareDeeplink = ""

    /**
     * Stays empty until a link is created successfully, and doShare uses that emptiness to decide
     * whether to request one.
     */
    private var generatedLink = ""

    private var shareLinkSource: ShareLinkSource? = null

    override fun initViews() {
        super.initViews()
        binding.facebook.icon.setImageResource(R.drawable.common_share_facebook_ic)
        binding.facebook.title.text = ResourceHelper.getString(R.string.share_facebook)
        binding.facebook.root.setOnClickListener {
            doShare(ShareChannel.FB)
        }

        binding.whatsapp.icon.setImageResource(R.drawable.common_share_whatsapp_ic)
        binding.whatsapp.title.text = ResourceHelper.getString(R.string.share_whatsapp)
        binding.whatsapp.root.setOnClickListener {
            doShare(ShareChannel.WHATSAPP)
        }

        binding.copyLink.icon.setImageResource(R.drawable.common_share_copy_link_ic)
        binding.copyLink.title.text = ResourceHelper.getString(R.string.share_copy_link)
        binding.copyLink.root.setOnClickListener {
            // Copy link passes no channel, so doShareInner copies the cached link instead of
            // calling the share service.
            doShare(null, true)
        }

        binding.more.icon.setImageResource(R.drawable.common_share_more_ic)
        binding.more.title.text = ResourceHelper.getString(R.string.share_more)
        binding.more.root.setOnClickListener {
            doShare(ShareChannel.SYSTEM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to empty strings, and an absent or wrongly typed source
        // becomes null.
        shareText = arguments?.getString("extra_share_text") ?: ""
        shareDeeplink = arguments?.getString("extra_share_deeplink") ?: ""
        shareImageUrl = arguments?.getString("extra_share_image_url") ?: ""
        shareLinkSource = arguments?.getSerializable("extra_share_source") as? ShareLinkSource
    }

    private fun doShare(channel: ShareChannel? = null, isCopyLink: Boolean = false) {
        // For example, after a Facebook tap has created the link, a later WhatsApp tap shares at
        // once without another request.
        if (generatedLink.isNotEmpty()) {
            doShareInner(channel, isCopyLink)
        } else {
            val context = activity ?: return
            showLoading(true)
            // A null source is sent as an empty string, and the observer is bound to the view
            // lifecycle so it stops once the view is destroyed.
            shareViewModel?.createShareLink(context, shareDeeplink, shareLinkSource?.source ?: "", shareText, shareImageUrl)?.observe(viewLifecycleOwner) {
                showLoading(false)
                val shareResult = (it as? Result2.Success)?.data
                // A failure, or a success carrying a null or empty link, shows the result toast
                // and leaves generatedLink empty, so the next tap tries again.
                if (shareResult.isNullOrEmpty()) {
                    ToastUtils.showResult(it)
                } else {
                    generatedLink = shareResult
                    doShareInner(channel, isCopyLink)
                }
            }
        }
    }

    private fun doShareInner(channel: ShareChannel? = null, isCopyLink: Boolean = false) {
        if (isCopyLink) {
            // The link serves as both clipboard label and text, and the success toast appears only
            // when the copy reports true.
            if (UiUtils.copyToClipboard(generatedLink, generatedLink)) {
                ToastUtils.showResToastAsync(R.string.share_copy_success, 0)
            }
        } else {
            val context = activity ?: return
            // Without copy-link, a null channel does nothing.
            channel ?: return
            // The message is shareText, a newline, then the link, so the text Hi with link L is
            // sent as Hi followed by L on the next line.
            getShareService().shareLocalImage(context, channel, shareImageUrl, shareText + "\n" + generatedLink, shareCallback)
        }
    }

    private var shareCallback = object : ShareCallback {
        override fun onShareCancelled() {
            (activity as? BaseActivity)?.dismissLoadingDialog()
        }

        override fun onShareSucceeded(channel: ShareChannel) {
            (activity as? BaseActivity)?.dismissLoadingDialog()
            // A successful share calls LevelModule.resetLevel before showing the thanks toast.
            LevelModule.resetLevel()
            ToastUtils.showToast(ResourceHelper.getString(R.string.common_thanks_share))
        }

        override fun onShareFailed(channel: ShareChannel, code: Int, msg: String?) {
            (activity as? BaseActivity)?.dismissLoadingDialog()
            // 1: target app is not installed
            if (code == 1) {
                // Failure codes other than 1 show no toast, and this message names the channel
                // through ShareModule.getShareTitle.
                ToastUtils.showToast(ResourceHelper.getString(R.string.common_no_install, ShareModule.getShareTitle(channel)))
            }
        }
    }

    /**
     * Does nothing when the host activity is not a BaseActivity.
     */
    private fun showLoading(show: Boolean) {
        val baseActivity = activity as? BaseActivity
        if (show) baseActivity?.showLoadingDialog() else baseActivity?.dismissLoadingDialog()
    }
}
