/*
 * Resolves a fragment's ViewModelStoreOwner: the nearest ancestor of exactly parentClass, falling
 * back to the hosting activity.
 */
package com.lanlatix.weparty.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * holder必须是Fragment，责任链为其父Fragment，最终为Hosting Activity
 * @property fragment Fragment
 * @property parentClass Class<Fragment>
 */
class ParentOrActivityOwnerProducer(
    private val fragment: Fragment,
    private val parentClass: Class<Fragment>
) : () -> ViewModelStoreOwner {
    /**
     * If no ancestor matches and the fragment has no activity, the !! throws NullPointerException.
     */
    override fun invoke(): ViewModelStoreOwner = (fragment.findParentFragment(
        parentClass
    ) ?: fragment.activity!!)
}
