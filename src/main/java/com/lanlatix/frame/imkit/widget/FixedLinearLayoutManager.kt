/*
 * Wraps the standard linear layout manager so that an IndexOutOfBoundsException thrown during a
 * layout pass is logged instead of escaping from the RecyclerView.
 */
package com.lanlatix.frame.imkit.widget

import android.content.Context
import app.im.log.Logger
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FixedLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Only this exception type is caught, and it is not rethrown, so the layout pass just
            // ends here.
            Logger.e("tag_im_ui", "onLayoutChildren", e)
        }
    }
}
