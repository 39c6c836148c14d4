/*
 * Marks whether the Teen Patti game entry is open. equals, hashCode and areContentsTheSame all
 * reduce to the single open flag, so two instances with the same flag match under every
 * comparison.
 */
package com.lanlatix.weparty.module.profile.decorate.data

class TeenPattiDecor(
    val open: Boolean
) : BaseDecor(type = DecorType.TEEN_PATTI_GAME) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeenPattiDecor) return false
        return open == other.open
    }

    override fun hashCode(): Int {
        return open.hashCode()
    }

    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        return (newItem as? TeenPattiDecor)?.let {
            open == it.open
        } ?: false
    }

    override fun toString(): String {
        return "TeenPattiDecor(open=$open)"
    }
}
