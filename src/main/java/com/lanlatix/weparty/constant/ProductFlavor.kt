/*
 * Two build flavors with their flavor strings; each companion check compares the literal "google"
 * with one entry's string.
 */
package com.lanlatix.weparty.constant

enum class ProductFlavor(val flavor: String) {
    GOOGLE("google"),
    HUAWEI("huawei");

    companion object {
        fun isHuawei(): Boolean {
            return "google" == HUAWEI.flavor
        }

        fun isGoogle(): Boolean {
            return "google" == GOOGLE.flavor
        }
    }
}
