package com.lanlatix.weparty.module.profile.decorate.data

/** The shape an image slot of an EffectExtraConfig is cut to. */
enum class EffectExtraShape(val value: Int) {
    UNKNOWN(0),
    SQUARE(1),
    CIRCLE(2);

    companion object {
        fun fromValue(value: Int): EffectExtraShape = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
