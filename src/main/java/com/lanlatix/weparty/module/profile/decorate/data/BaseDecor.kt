/*
 * Root of every decor item: a type tag, a mutable version, and a content check that returns false
 * unless a subclass overrides it.
 */
package com.lanlatix.weparty.module.profile.decorate.data

abstract class BaseDecor(val type: DecorType) {

    var version = 0L

    open fun areContentsTheSame(newItem: BaseDecor): Boolean {
        return false
    }
}
