/*
 * Parses any config body into a map from string key to NobleLevelConfig. The item and its clazz
 * are ignored. On bad JSON it logs and returns null, so the baseline is tried.
 */
package com.lanlatix.weparty.configCenter

import app.level2.NobleLevelConfig
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.google.gson.reflect.TypeToken

internal object GsonParser : BaseConfigParser() {

    override fun parseBody(item: ConfigItem<*>, json: String): Any? {
        return try {
            // 解析为 key -> NobleLevelConfig 的映射
            gson.fromJson<Map<String, NobleLevelConfig>>(
                json,
                object : TypeToken<Map<String, NobleLevelConfig>>() {}.type
            )
        } catch (e: Exception) {
            AppBase.logger.error("tag_gson", "froJsonErrorNull, e:" + e)
            null
        }
    }

}
