package com.lanlatix.weparty.configCenter

/**
 * 配置项，主要配置资需要更新的文件
 */
internal data class ConfigItem<T>(
    /** key, 远端请求的key唯一标记，内部缓存文件使用 */
    val configKey: String,
    /** 远端请求 url */
    val url: String,
    /** 数据类型（Class） */
    val clazz: Class<T>,
    /** 解析器（必传） */
    val parser: ConfigParser
)
