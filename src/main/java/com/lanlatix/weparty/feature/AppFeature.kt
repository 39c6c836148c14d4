/*
 * Maps feature-name strings to platform feature entries, each with a description. At present there
 * is one entry.
 */
package com.lanlatix.weparty.feature

/**
 * 平台功能
 */
enum class AppFeature(
    // 功能名称
    val featureName: String,
    // 功能描述
    val description: String,
) {
    SEARCH_USERS("onNetworkRequestHost", "onNetworkRequest支持host参数，允许H5指定请求host")

    ;

    companion object {
        /**
         * Does a linear search over the entries and compares names exactly, case included. Returns
         * null when no entry's featureName matches.
         */
        fun fromFeatureName(name: String): AppFeature? {
            return entries.find { it.featureName == name }
        }
    }
}
