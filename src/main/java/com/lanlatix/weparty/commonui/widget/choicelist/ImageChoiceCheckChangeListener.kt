/*
 * Callback handed the checked image choice models whenever a click changes selection.
 */
package com.lanlatix.weparty.commonui.widget.choicelist

interface ImageChoiceCheckChangeListener {
    fun onCheckedChanged(checkedList: List<ImageChoiceModel>)
}
