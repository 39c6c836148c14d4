/*
 * Pairs a row title and a mutable, nullable checked flag with a payload of type T.
 */
package com.lanlatix.weparty.commonui.widget

data class CommonBottomListItem<T>(
    val title: String,
    var itemChecked: Boolean?,
    val data: T
)
