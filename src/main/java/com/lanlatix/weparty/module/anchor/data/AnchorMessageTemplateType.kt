/*
 * Maps integer template codes to named kinds. fromTemplate scans the values in order and returns
 * null for any code not listed.
 */
package com.lanlatix.weparty.module.anchor.data

enum class AnchorMessageTemplateType(val type: Int) {
    Non(0),
    Normal(1),
    Radio(2);

    companion object {
        fun fromTemplate(type: Int): AnchorMessageTemplateType? {
            AnchorMessageTemplateType.values().forEach {
                if (it.type == type) return it
            }
            return null
        }
    }
}
