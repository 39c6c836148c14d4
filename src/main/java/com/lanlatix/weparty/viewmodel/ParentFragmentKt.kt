/*
 * Walks up the parent-fragment chain for an ancestor whose runtime class exactly equals
 * parentClass; subclasses do not match.
 */
package com.lanlatix.weparty.viewmodel

import androidx.fragment.app.Fragment

/**
 * 沿父Fragment链向上查找类型为[parentClass]的Fragment
 * @receiver Fragment
 * @return Fragment
 */
fun <T : Fragment> Fragment.findParentFragment(parentClass: Class<T>): Fragment? {
    // The recursion repeats this check at every level, so a fragment that is not added, is
    // detached or has no context ends the search with null.
    if (!isAdded || isDetached || context == null) return null
    val parentFragment = parentFragment ?: return null
    if (parentFragment.javaClass == parentClass) return parentFragment
    return parentFragment.findParentFragment(parentClass)
}
