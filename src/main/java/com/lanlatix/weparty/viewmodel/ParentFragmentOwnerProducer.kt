/*
 * Picks a ViewModelStoreOwner: the matching ancestor of the component's fragment, otherwise the
 * component's activity.
 */
package com.lanlatix.weparty.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.mvvm.view.ViewComponent

class ParentFragmentOwnerProducer(
    private val component: ViewComponent,
    private val parentClass: Class<Fragment>
) : () -> ViewModelStoreOwner {
    /**
     * When there is no fragment or no match and the activity is null, the !! throws
     * NullPointerException.
     */
    override fun invoke(): ViewModelStoreOwner = (component.fragment?.findParentFragment(parentClass) ?: component.activity!!)
}
