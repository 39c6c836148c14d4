/*
 * Callback interface with three no-argument hooks for combo showing, hiding and firing.
 */
package com.lanlatix.weparty.module.gift.view

interface ComboListener {
    fun onComboShow()
    fun onComboHide()
    fun onCombo()
}
