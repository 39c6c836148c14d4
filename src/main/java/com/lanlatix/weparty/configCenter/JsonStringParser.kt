package com.lanlatix.weparty.configCenter

import app.i18n.DynamicStringParser

internal object JsonStringParser : BaseConfigParser() {

    /**
     * Null when the text is no dynamic-string config, so the baseline is tried next.
     */
    override fun parseBody(item: ConfigItem<*>, json: String): Any? {
        return DynamicStringParser.parse(json)
    }

}
