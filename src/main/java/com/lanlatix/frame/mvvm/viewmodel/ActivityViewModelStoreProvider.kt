/*
 * Supplies the ViewModelStore of the component's activity on demand; it throws
 * NullPointerException if that activity is null at the time.
 */
package com.lanlatix.frame.mvvm.viewmodel

import androidx.lifecycle.ViewModelStore
import com.lanlatix.frame.mvvm.view.ViewComponent

class ActivityViewModelStoreProvider(
    private val component: ViewComponent
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val activity = component.activity!!
        return activity.viewModelStore
    }
}
