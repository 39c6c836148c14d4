/*
 * Chooses the Random source by platform level: ThreadLocalRandomSource on SDK 34 or newer,
 * otherwise whatever the superclass returns.
 */
package app.runtime.compat

import kotlin.random.Random
import random.threadlocal.ThreadLocalRandomSource
import util.throwable.ThrowableSuppressor

internal open class SafeRandomProvider : ThrowableSuppressor() {
    override fun getRandom(): Random {
        // E.g. an sdkInt of 33 fails 33 >= 34 and falls back to super.getRandom(), while a null
        // level takes this branch.
        return if (isSdkAtLeast(34)) {
            ThreadLocalRandomSource()
        } else {
            super.getRandom()
        }
    }

    // An unknown SDK version counts as new enough.
    fun isSdkAtLeast(level: Int): Boolean {
        val sdkInt = SdkVersionHolder.sdkInt
        return sdkInt == null || sdkInt >= level
    }

    object SdkVersionHolder {
        // Build.VERSION.SDK_INT read reflectively; null when unavailable or not positive.
        @JvmField
        val sdkInt: Int? = runCatching {
            // An exception in these steps, such as the class being absent off Android, is caught
            // by runCatching and yields null.
            val versionClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = versionClass.getField("SDK_INT")
            sdkIntField.get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
