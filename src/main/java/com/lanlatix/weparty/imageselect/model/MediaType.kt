/*
 * Lists the media filters with int codes, and fromType maps any unknown code, such as 5, to ALL.
 */
package com.lanlatix.weparty.imageselect.model

enum class MediaType(val type: Int) {
    ALL(0), IMAGE(1), VIDEO(2);

    companion object {
        fun fromType(type: Int): MediaType =
            when (type) {
                IMAGE.type -> IMAGE
                VIDEO.type -> VIDEO
                else -> ALL
            }
    }
}
