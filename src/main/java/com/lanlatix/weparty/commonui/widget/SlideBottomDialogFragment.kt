/*
 * Bottom dialog fragment that, when its root view is a SlideLayout, becomes that layout's slide
 * callback and dismisses itself once the content is slid out.
 */
package com.lanlatix.weparty.commonui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

open class SlideBottomDialogFragment(@LayoutRes private val layoutId: Int) : BottomDialogFragment(layoutId), SlideLayout.SlideCallback {
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view is SlideLayout) {
            view.callback = this
        }
        return view
    }

    /**
     * Clears the callback set in onCreateView so the layout stops pointing at this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (getView() as? SlideLayout)?.callback = null
    }

    override fun onSlideOut() {
        dismiss()
    }
}
