/*
 * Decor of the EMPTY type with no data; EMPTY is one shared instance.
 */
package com.lanlatix.weparty.module.profile.decorate.data

class EmptyDecor : BaseDecor(DecorType.EMPTY) {

    companion object {
        val EMPTY = EmptyDecor()
    }
}
