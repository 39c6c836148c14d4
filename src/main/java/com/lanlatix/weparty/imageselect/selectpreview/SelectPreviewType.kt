/*
 * Crosses the intent as its name, and unknown names read back as IMAGE.
 */
package com.lanlatix.weparty.imageselect.selectpreview

enum class SelectPreviewType {
    IMAGE,
    VIDEO
}
