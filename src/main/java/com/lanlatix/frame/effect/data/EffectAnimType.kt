/*
 * Maps numeric effect animation codes to enum values and infers a code from a URL's file
 * extension.
 */
package com.lanlatix.frame.effect.data

enum class EffectAnimType(val type: Int) {
    IMAGE(0),
    SVGA(1),
    MP4(2),
    TC(3)
    ;

    companion object {

        private val typeMap: Map<Int, EffectAnimType> = EffectAnimType.entries.associateBy { it.type }
        fun fromType(type: Int?): EffectAnimType? {
            return type?.let { typeMap[type] }
        }

        /**
         * The suffix check is case-sensitive and never infers TC; any other URL, such as one
         * ending in .png, yields IMAGE's 0.
         */
        fun getTypeFromUrl(url: String): Int {
            return when {
                url.endsWith(".svga") -> EffectAnimType.SVGA.type
                url.endsWith(".mp4") -> EffectAnimType.MP4.type
                else -> EffectAnimType.IMAGE.type
            }
        }
    }
}
