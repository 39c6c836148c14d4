/*
 * Receives the currently selected tags after each tap on a tag.
 */
package com.lanlatix.weparty.commonui.widget.tags

interface SelectTagsListener {
    fun onSelectedTagsChanged(tags: List<TagsLayout.Tag>)
}
