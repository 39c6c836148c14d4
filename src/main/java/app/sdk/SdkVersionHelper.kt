/*
 * Reads the SDK extension version for extension 1000000, reaching the SdkExtensions call only
 * after a runtime API-level check.
 */
package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

/**
 * 确保操作高 SDK 版本的兼容性。
 */
object SdkVersionHelper {
    /**
     * 返回 SDK 扩展（1000000）的版本号，系统低于 Android 11 时返回 0。
     */
    fun getSdkExtensionVersion(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ExtensionVersion.getExtensionVersion()
        } else {
            0
        }
    }

    /**
     * The lookup sits in its own R-only object so it runs only once getSdkExtensionVersion has
     * passed the SDK_INT check.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    object ExtensionVersion {
        @DoNotInline
        fun getExtensionVersion(): Int {
            return SdkExtensions.getExtensionVersion(1000000)
        }
    }
}
