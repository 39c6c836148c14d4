/*
 * Maps each span type string to the span class it is read into. Through its JSON adapter, the enum
 * is written and read as that string instead of by its entry name.
 */
package com.lanlatix.weparty.commonui.text.span

import app.span.AtUserDataBindingSpan
import app.span.ColorStringDataBindingSpan
import app.span.ImageDataBindingSpan
import app.span.LinkDataBindingSpan
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(DataBindingSpanTypeParser::class)
enum class DataBindingSpanType(val type: String, val clazz: Class<*>) {

    AT_USER("at_user", AtUserDataBindingSpan::class.java),

    COLOR_STRING("color_string", ColorStringDataBindingSpan::class.java),

    IMAGE("image", ImageDataBindingSpan::class.java),

    LINK("link", LinkDataBindingSpan::class.java);

    companion object {
        fun findClassByType(type: String) : Class<*>? {
            return findByType(type)?.clazz
        }

        /**
         * Matching ignores case, so "AT_USER" and "at_user" both give AT_USER. It scans values()
         * in declaration order and returns null when no entry matches.
         */
        fun findByType(type: String): DataBindingSpanType? {
            return values().firstOrNull {
                it.type.equals(type, true)
            }
        }
    }
}
