/*
 * Mic media types keyed by an integer type.
 */
package com.lanlatix.weparty.module.room.data

enum class MicMediaType(val type: Int) {
    MEDIA_TYPE_AUDIO(0),

    MEDIA_TYPE_VIDEO(1);

    companion object {
        /**
         * An unknown or null type, for example 2, falls back to MEDIA_TYPE_AUDIO.
         */
        fun fromType(type: Int?): MicMediaType {
            return entries.firstOrNull { it.type == type } ?: MEDIA_TYPE_AUDIO
        }
    }
}
