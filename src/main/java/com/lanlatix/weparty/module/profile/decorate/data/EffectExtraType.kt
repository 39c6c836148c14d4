/*
 * Maps a slot's int type to TEXT or IMAGE. fromValue gives null for any other value.
 */
package com.lanlatix.weparty.module.profile.decorate.data

/** What an EffectExtraConfig slot holds. */
enum class EffectExtraType(val value: Int) {
    TEXT(1),
    IMAGE(2);

    companion object {
        fun fromValue(value: Int): EffectExtraType? = entries.firstOrNull { it.value == value }
    }
}
