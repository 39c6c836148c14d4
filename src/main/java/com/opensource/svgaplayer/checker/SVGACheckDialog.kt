/*
 * Shows an SVGA check result in a dialog. Each 通过 in its text is coloured green and each 不通过 red,
 * and tapping the text copies the SVGA name to the clipboard. setResult must be called before the
 * view is created, because onViewCreated reads the stored result only once.
 */
package com.opensource.svgaplayer.checker

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.lanlatix.frame.ext.setSpanSafely
import com.lanlatix.frame.util.UiUtils
import com.opensource.svgaplayer.R
import svgacheck.SvgaCheckResult

class SVGACheckDialog : DialogFragment(R.layout.dialog_svga_check) {

    private var result: SvgaCheckResult? = null

    fun setResult(result: SvgaCheckResult?) {
        this.result = result
    }

    /**
     * Returns null for a missing or empty result text, so the view falls back to an empty string.
     * For A通过,B不通过 the green spans cover 1..3 and 6..8, then the red span covers 5..8.
     */
    private fun getHighLightText(): SpannableStringBuilder? {
        val result = this.result
        val text = result?.resultText ?: return null
        if (text.isEmpty()) {
            return null
        }

        val span = SpannableStringBuilder(text)
        var offset = 0
        while (offset >= 0) {
            offset = text.indexOf("通过", offset)
            if (offset >= 0) {
                span.setSpanSafely(ForegroundColorSpan(Color.GREEN), offset, offset + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Stepping one past the match start stops indexOf from returning the same position
                // again.
                offset += 1
            }
        }
        offset = 0
        // Runs after the green pass because every 不通过 contains 通过, so the red span is added over
        // the green one on the same characters.
        while (offset >= 0) {
            offset = text.indexOf("不通过", offset)
            if (offset >= 0) {
                span.setSpanSafely(ForegroundColorSpan(Color.RED), offset, offset + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                offset += 1
            }
        }
        return span
    }

    private fun copySvgaName() {
        val result = this.result ?: return
        val svgaName = result.svgaName ?: return
        UiUtils.copyToClipboard(svgaName, svgaName)
        Toast.makeText(context, "SVGA名称已复制到粘贴板", Toast.LENGTH_SHORT).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvInfo = view.findViewById<AppCompatTextView>(R.id.tv_info)
        if (tvInfo != null) {
            tvInfo.text = getHighLightText() ?: ""
            tvInfo.setOnClickListener {
                copySvgaName()
            }
        }
    }
}
