/*
 * Callback handed the checked choice models whenever a click changes selection.
 */
package com.lanlatix.weparty.commonui.widget.choicelist

interface ChoiceCheckChangeListener {
    fun  onCheckedChanged(checkedList: List<ChoiceModel>)
}
