/*
 * Reports MIUI when BuildProperties returns a non-null value for any of three system properties.
 */
package com.lanlatix.frame.util

object MiuiDetector {

    fun isMiui(): Boolean {
        return BuildProperties.getProperty("ro.miui.ui.version.code", null) != null
                || BuildProperties.getProperty("ro.miui.ui.version.name", null) != null
                || BuildProperties.getProperty("ro.miui.internal.storage", null) != null
    }
}
