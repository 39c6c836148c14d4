/*
 * Shows a centered popup with a user's short id and at most one special id (the string form or the
 * numeric form). Each id has its own button that copies it to the clipboard and shows a toast when
 * the copy succeeds. The companion `show` writes the three values into the fragment arguments
 * under private keys, and `loadData` reads them back with the same keys, so the keys must change
 * together. Window size, background and dimming are set separately in `resetWindowAttributes`.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.mvvm.view.viewBinder
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.UiUtils
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import app.ui.binding.CopyIdDialogBinding
import com.lanlatix.weparty.module.profile.data.GoodIdInfo
import com.lanlatix.weparty.module.profile.data.StrGoodIdInfo
import app.toast2.ToastUtils

class UserIdCopyDialog : BaseDialogFragment(R.layout.layout_dialog_user_id_copy) {
    private val binding by viewBinder(CopyIdDialogBinding::bind)

    override fun loadData() {
        super.loadData()
        val strGoodIdInfo = arguments?.getParcelable<StrGoodIdInfo>(COPY_STR_GOOD_ID_INFO)
        val goodIdInfo = arguments?.getParcelable<GoodIdInfo>(COPY_GOOD_ID_INFO)
        val copyShortId = arguments?.getString(COPY_SHORT_ID)
        binding.rawId.text = copyShortId
        // The string form wins: if both infos are present, only the string-id row shows. If
        // neither is present, only the short-id row remains.
        if (strGoodIdInfo != null) {
            binding.sIdLayout.setVisible()
            binding.customIdLayout.setGone()
            binding.sId.text = strGoodIdInfo.strGoodId
        } else if (goodIdInfo != null) {
            binding.customIdLayout.setVisible()
            binding.sIdLayout.setGone()
            binding.customId.text = goodIdInfo.goodId.toString()
        } else {
            binding.customIdLayout.setGone()
            binding.sIdLayout.setGone()
        }
        // Each listener captures the values read above, so a click copies the arguments as they
        // were when the dialog loaded.
        binding.btnCopyRawId.setThrottledClickListener {
            copyId(copyShortId)
        }
        binding.btnCopyCustomId.setThrottledClickListener {
            copyId(goodIdInfo?.goodId.toString())
        }
        binding.btnCopySId.setThrottledClickListener {
            copyId(strGoodIdInfo?.strGoodId)
        }

        binding.ivClose.setThrottledClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * A null id copies nothing. The toast appears only when `copyToClipboard` returns true. The
     * same text is passed as both clipboard arguments.
     */
    private fun copyId(copyUserId: String?) {
        if (copyUserId != null && UiUtils.copyToClipboard(copyUserId, copyUserId)) {
            ToastUtils.showResToastAsync(R.string.profile_id_copied, 0)
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // Width is fixed at 303 dp converted to pixels, and height follows the content. The
        // transparent background leaves only the layout's own drawing visible.
        window.setLayout(ScreenUtils.dpToPx(303F), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.7F
        // Assigning `lp` back through `window.attributes` is what applies the centered gravity and
        // the 0.7 dim amount to the window.
        window.attributes = lp
    }

    companion object {
        private const val COPY_STR_GOOD_ID_INFO = "copy_str_good_id"
        private const val COPY_GOOD_ID_INFO = "copy_good_id_info"
        private const val COPY_SHORT_ID = "copy_short_id"

        fun show(
            context: Context,
            strGoodIdInfo: StrGoodIdInfo?,
            goodIdInfo: GoodIdInfo?,
            copyShortId: String,
        ) {
            val dialog = UserIdCopyDialog()
            val bundle = Bundle()
            bundle.putParcelable(COPY_STR_GOOD_ID_INFO, strGoodIdInfo)
            bundle.putParcelable(COPY_GOOD_ID_INFO, goodIdInfo)
            bundle.putString(COPY_SHORT_ID, copyShortId)
            dialog.arguments = bundle
            (context as? FragmentActivity)?.let { dialog.show(it.supportFragmentManager) }
        }
    }
}
