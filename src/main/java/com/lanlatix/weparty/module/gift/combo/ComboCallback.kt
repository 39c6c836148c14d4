/*
 * Receives the combo gift items that ComboGiftCounter emits when a combo wait ends.
 */
package com.lanlatix.weparty.module.gift.combo

import com.lanlatix.weparty.module.gift.data.ComboGiftItem

interface ComboCallback {
    fun submitCombos(combos: List<ComboGiftItem>)
}
