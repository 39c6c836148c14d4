/*
 * Shows a page in a bottom-aligned dialog built from its arguments. showUrl stores the url in the
 * arguments and shows the dialog; onCreateView reads them to build a frame holding the AppWebView
 * and an optional loading picture that onPageFinished hides; resetWindowAttributes sizes the
 * window from `height`. The web view is reset and released in onDestroyView.
 */
package com.lanlatix.weparty.webview

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.webview.WebUrlDisplay

/**
 * `/web/half_screen`: a page in a dialog at the bottom of the screen, as WebViewDialogFragmentBuilder puts it: `height`
 * px tall (the whole screen for 0), on a white ground unless `extra_transparent`, the `extra_loading_url` picture over
 * it until the page has loaded, shown under `dialog_tag`.
 */
class WebViewDialogFragment : BaseDialogFragment(), WebUrlDisplay {

    /**
     * Mirrors what was passed to the base class so that getCanceledOnTouchOutside can report it;
     * true until set.
     */
    private var canceledOnTouchOutside = true

    var webView: AppWebView? = null
        private set

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        canceledOnTouchOutside = cancel
        super.setCanceledOnTouchOutside(cancel)
    }

    override fun getCanceledOnTouchOutside() = canceledOnTouchOutside

    override fun showUrl(fragmentManager: FragmentManager, url: String) {
        // Creates the arguments bundle when the fragment has none, so the url is always stored
        // under `extra_url` for onCreateView.
        val args = arguments ?: Bundle().also { arguments = it }
        args.putString("extra_url", url)
        // A missing or empty `dialog_tag` falls back to fgTag.
        show(fragmentManager, args.getString("dialog_tag").takeUnless { it.isNullOrEmpty() } ?: fgTag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        // No loading picture when `extra_loading_url` is absent.
        val loading = args.getString("extra_loading_url")?.let { NetworkImageView(context).apply { setImageUrl(it) } }
        val page = AppWebView(context)
        // Closing from the page dismisses with state loss allowed, so it can close even after the
        // state is saved.
        page.webViewCallback = object : WebPageScreen(this, { this@WebViewDialogFragment.activity }, { dismissAllowingStateLoss() }) {
            override fun onPageFinished(url: String?) {
                loading?.visibility = View.GONE
            }
        }
        val transparent = args.getBoolean("extra_transparent")
        // A transparent page is also left without the frame's white ground below.
        if (transparent) page.setBackgroundColor(Color.TRANSPARENT)
        webView = page
        page.loadPage(args.getString("extra_url").orEmpty())
        return FrameLayout(context).apply {
            if (!transparent) setBackgroundColor(Color.WHITE)
            addView(page)
            // Added after the page, so the loading picture sits on top of it until hidden.
            loading?.let { addView(it) }
        }
    }

    override fun resetWindowAttributes(window: Window) {
        val height = requireArguments().getInt("height")
        // Zero or a negative height fills the screen; for example 600 gives a 600 px window at the
        // bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, if (height > 0) height else ViewGroup.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun onDestroyView() {
        // Reset and dropped with the view, since the fragment can outlive it.
        webView?.reset()
        webView = null
        super.onDestroyView()
    }
}
