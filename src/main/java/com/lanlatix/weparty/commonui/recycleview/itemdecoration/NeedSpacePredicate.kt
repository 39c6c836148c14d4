/*
 * A position predicate that returns true for every position.
 */
package com.lanlatix.weparty.commonui.recycleview.itemdecoration

internal object NeedSpacePredicate : (Int) -> Boolean {
    override fun invoke(position: Int): Boolean {
        return true
    }
}
