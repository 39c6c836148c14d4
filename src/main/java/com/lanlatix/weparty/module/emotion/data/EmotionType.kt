/*
 * Maps integer emotion type codes to enum constants.
 */
package com.lanlatix.weparty.module.emotion.data

enum class EmotionType(val value: Int) {
    SVGA(1),
    SLOT_MACHINE(2),
    WEBP(3),
    SLOT_MACHINE2(4),
    TCMP4(5),
    ;

    companion object {
        /**
         * Scans all constants in turn; an unknown code returns null rather than throwing, e.g. 6
         * gives null.
         */
        fun findByValue(value: Int): EmotionType? {
            for (type in EmotionType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return null
        }
    }
}
