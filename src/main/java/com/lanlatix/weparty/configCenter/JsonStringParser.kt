package com.lanlatix.weparty.configCenter

import app.i18n.DynamicStringParser

internal object JsonStringParser : BaseConfigParser() {

    /**
     * Never returns null, so any readable remote cache shadows the baseline.
     */
    override fun parseBody(item: ConfigItem<*>, json: String): Any {
        return DynamicStringParser.parse(json)
    }

}
