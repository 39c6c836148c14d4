/*
 * Holds the server's approving version numbers, one per key, and compares the one picked for this
 * build against the installed versionCode. getVersion chooses and parses the value, and
 * isVersionAhead calls it. Gson fills the fields by their serialized names.
 */
package com.lanlatix.weparty.config

import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.weparty.constant.ProductFlavor
import com.google.gson.annotations.SerializedName

internal class ApprovingVersionConfig {
    @SerializedName("android")
    private lateinit var android: String
    @SerializedName("android_v2")
    private lateinit var androidV2: String
    @SerializedName("huawei")
    private lateinit var huawei: String

    /**
     * Returns true only when the local code is strictly higher. For example, local 120 against
     * server 120 gives false, while local 121 gives true.
     */
    fun isVersionAhead(): Boolean {
        val networkVersion = getVersion()
        val localVersion = AppVersionHelper.versionCode
        return localVersion > networkVersion
    }

    /**
     * Equality, hashing and toString read all three fields directly, so they need every key to
     * have been set. Reading a lateinit field that was never set throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApprovingVersionConfig) return false

        if (android != other.android) return false
        if (androidV2 != other.androidV2) return false
        if (huawei != other.huawei) return false
        return true
    }

    override fun hashCode(): Int {
        var result = android.hashCode()
        result = 31 * result + androidV2.hashCode()
        result = 31 * result + huawei.hashCode()
        return result
    }

    /**
     * Huawei builds read only "huawei". Others prefer "android_v2" when it is non-empty, else
     * "android". A missing or non-numeric value falls back to the local versionCode, which makes
     * isVersionAhead false.
     */
    fun getVersion(): Int {
        return if (ProductFlavor.isHuawei()) {
            (if (::huawei.isInitialized) huawei.toIntOrNull() else null) ?: AppVersionHelper.versionCode
        } else if (::androidV2.isInitialized && androidV2.isNotEmpty()) {
            androidV2.toIntOrNull() ?: AppVersionHelper.versionCode
        } else {
            (if (::android.isInitialized) android.toIntOrNull() else null) ?: AppVersionHelper.versionCode
        }
    }

    override fun toString(): String {
        return "ApprovingVersionConfig(android=$android, androidV2=$androidV2, huawei=$huawei)"
    }
}
