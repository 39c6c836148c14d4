/*
 * Contract for turning a config item's stored text into a parsed value or null.
 */
package com.lanlatix.weparty.configCenter

internal interface ConfigParser {
    fun parse(item: ConfigItem<*>, store: ConfigCenterStore): Any?
}
