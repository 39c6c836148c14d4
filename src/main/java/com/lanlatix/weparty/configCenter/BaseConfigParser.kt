/*
 * Parses a config item from the locally cached remote copy first, and falls back to the bundled
 * baseline when no cache exists or its body parses to null.
 */
package com.lanlatix.weparty.configCenter

internal abstract class BaseConfigParser : ConfigParser {

    final override fun parse(item: ConfigItem<*>, store: ConfigCenterStore): Any? {
        // 远端
        store.loadRemote(item.configKey)?.let { remote ->
            val result = parseBody(item, remote)
            // 解析成功才返回
            if (result != null) return result
        }
        // 兜底内置
        return store.loadBaseline(item.configKey)?.let { baseline ->
            parseBody(item, baseline)
        }
    }

    /**
     * Return null to signal a parse failure, which makes parse try the baseline next.
     */
    abstract fun parseBody(item: ConfigItem<*>, json: String): Any?

}
