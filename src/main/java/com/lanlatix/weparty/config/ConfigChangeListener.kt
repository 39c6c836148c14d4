/*
 * Callback that receives a config type together with its new list of string values.
 */
package com.lanlatix.weparty.config

interface ConfigChangeListener {
    fun onConfigChanged(type: GlobalConfigType, list: List<String>)
}
