/*
 * Shows a full-screen theme preview, picking an animated SVGA, a video file or a static image.
 * initViews wires tap-to-dismiss on the root and the close button, then takes the dynamic path
 * when dynamicUrl is non-empty and the static image otherwise. The dynamic path branches on file
 * extension. SVGA loads straight into its view, and MP4 is fetched through the theme view model's
 * LiveData. Any other extension, or an MP4 result that is not Success or has an empty path, falls
 * back to the static image. Whenever the URL to show is null or empty, the dialog dismisses
 * itself.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import svga.SvgaVideoSize
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.ext.isFragmentUsable
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import app.ui.binding.ThemeBinding
import com.lanlatix.weparty.module.theme.ThemeModule
import com.opensource.svgaplayer.control.SvgaLoadListener

class ThemePreviewDialog : BaseRewardPreviewDialog(R.layout.dialog_preview_theme, "ThemeReviewFragment") {

    private val binding by viewBinding(ThemeBinding::bind)

    /**
     * Lazy, so requireActivity runs only when first used after attachment. The result is reached
     * through safe calls below, so a null skips the MP4 load.
     */
    private val themeViewModel by lazy {
        val activity = requireActivity()
        ThemeModule.createThemeView(activity)
    }

    override fun initViews() {
        super.initViews()
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        val dynamic = dynamicUrl
        if (dynamic.isNullOrEmpty()) {
            showThemeImg(resourceUrl)
        } else {
            showDynamicTheme(dynamicUrl)
        }
    }

    private fun showDynamicTheme(url: String?) {
        if (url.isNullOrEmpty()) {
            dismiss()
            return
        }
        when {
            url.endsWith(".svga") -> {
                binding.vLoading.setVisible()
                binding.svgaTheme.setVisible()
                // The loading view stays up until onSuccess hides it. A failure dismisses the
                // dialog instead of falling back to the image.
                binding.svgaTheme.setUrl(url, loadListener = object : SvgaLoadListener {

                    override fun onSuccess(key: String?, videoSize: SvgaVideoSize?) {
                        // Callbacks may arrive after the dialog is gone, so the binding is touched
                        // only while the fragment is still usable.
                        if (!isFragmentUsable()) return
                        binding.vLoading.setGone()
                    }

                    override fun onFailure(key: String?, throwable: Throwable?) {
                        if (!isFragmentUsable()) return
                        dismiss()
                    }
                })
            }

            url.endsWith(".mp4") -> {
                binding.vLoading.setVisible()
                // Observing with viewLifecycleOwner stops updates once the view is destroyed. Any
                // result, success or not, hides the loading view first.
                themeViewModel?.loadThemeFile(url)?.observe(viewLifecycleOwner) { result ->
                    binding.vLoading.setGone()
                    when (result) {
                        is Result2.Success -> {
                            val path = result.data.use()
                            if (path.isNullOrEmpty()) {
                                showThemeImg(resourceUrl)
                            } else {
                                binding.videoTheme.visibility = View.VISIBLE
                                binding.videoTheme.setFile(path)
                            }
                        }

                        else -> {
                            showThemeImg(resourceUrl)
                        }
                    }
                }
            }

            else -> {
                showThemeImg(resourceUrl)
            }
        }
    }

    /**
     * Shared fallback for every dynamic branch, so a missing static URL ends the whole preview.
     */
    private fun showThemeImg(url: String?) {
        if (url.isNullOrEmpty()) {
            dismiss()
            return
        }
        binding.ivTheme.setImageUrl(url)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // MATCH_PARENT for both sides, so the root, and its tap-to-dismiss, covers the whole screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A transparent window background means only the layout's own views are drawn over the
        // screen.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        blockBackEvent()
    }
}
