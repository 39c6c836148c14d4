/*
 * Yields a component's ViewModelStoreOwner when invoked: its fragment if present, else its
 * activity, which must then be non-null.
 */
package com.lanlatix.frame.mvvm.viewmodel

import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.mvvm.view.ViewComponent

class FragmentOrActivityOwnerProvider(private val component: ViewComponent) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return component.getFragment() ?: component.activity!!
    }
}
