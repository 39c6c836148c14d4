package com.lanlatix.frame.util

/**
 * 状态改变监听器
 */
interface ChangeListener {
    /**
     * 改变监听，通过Boolean告知改变内容
     */
    fun onChanged(value: Boolean)
}
