/*
 * Adds a suppressed exception natively when the SDK level is at least 19 or unknown, and otherwise
 * defers to the base class.
 */
package util.throwable

import util.math.BaseThrowableSuppressor

internal open class ThrowableSuppressor : BaseThrowableSuppressor() {

    // Build.VERSION.SDK_INT read via reflection; null when unavailable or not positive.
    private object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = run {
            val v = runCatching {
                val cls = Class.forName("android.os.Build\$VERSION")
                val field = cls.getField("SDK_INT")
                field.get(null) as? Int
            }.getOrNull()
            if (v != null && v > 0) v else null
        }
    }

    private fun isSdkAtLeast(apiLevel: Int): Boolean {
        val sdkInt = SdkIntHolder.sdkInt
        // An unknown level counts as new enough, so a plain JVM without Build uses
        // Throwable.addSuppressed.
        return sdkInt == null || sdkInt >= apiLevel
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Android offers Throwable.addSuppressed only from API 19.
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
