/*
 * Reads this app's package name, version code and version name from the app context's package
 * manager, caching the code and name after the first successful lookup and swallowing lookup
 * errors.
 */
package com.lanlatix.frame.util

import android.content.pm.PackageManager
import android.text.TextUtils

object AppVersionHelper {

    /**
     * Zero means not yet loaded, so a failed lookup or a real code of 0 makes every call query
     * again.
     */
    private var cachedVersionCode: Int = 0
    private var cachedVersionName: String? = null

    /** Callers reach the members both directly and through instance, as properties and as calls. */
    val instance: AppVersionHelper get() = this

    /**
     * The JvmName keeps this getter's JVM name from clashing with getPackageName().
     */
    val packageName: String @JvmName("packageNameValue") get() = getPackageName()

    val versionCode: Int @JvmName("versionCodeValue") get() = getVersionCode()

    fun getPackageName(): String {
        return AppUtil.getAppContext().packageName
    }

    fun getPackageManager(): PackageManager? {
        return AppUtil.getAppContext().packageManager
    }

    fun getVersionCode(): Int {
        if (cachedVersionCode == 0) {
            try {
                val packageInfo = getPackageManager()?.getPackageInfo(getPackageName(), 0)
                cachedVersionCode = packageInfo?.versionCode ?: 0
            } catch (ignored: Exception) {
            }
        }
        return cachedVersionCode
    }

    fun getVersionName(): String {
        if (TextUtils.isEmpty(cachedVersionName)) {
            try {
                val packageInfo = getPackageManager()?.getPackageInfo(getPackageName(), 0)
                cachedVersionName = packageInfo?.versionName
            } catch (ignored: Exception) {
            }
        }
        // A failed lookup or a null version name yields "".
        return cachedVersionName ?: ""
    }

    // Returns the cached version code without querying the package manager.
    fun getCachedVersionCode(): Int {
        // Stays 0 until getVersionCode has read a nonzero code.
        return cachedVersionCode
    }
}
