/*
 * Link span that hands its URL to the supplied callback when clicked and sets underlining on or
 * off.
 */
package com.lanlatix.frame.util

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

class UriClickSpan(
    private val underlineText: Boolean,
    private val uriClick: (String) -> Unit,
    url: String
) : URLSpan(url) {

    override fun onClick(widget: View) {
        uriClick(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super so it overrides the default underline.
        ds.isUnderlineText = underlineText
    }
}
