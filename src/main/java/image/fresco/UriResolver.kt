/*
 * Chooses a Uri by trying primary, then the first legacyList element, then legacy, and returns the
 * first non-null conversion.
 */
package image.fresco

import android.net.Uri
import com.facebook.common.internal.Fn

internal object UriResolver {
    @JvmStatic
    fun <T> resolve(
        primary: T?,
        legacy: T?,
        legacyList: Array<T>?,
        requestToUri: Fn<T, Uri?>
    ): Uri? {
        // 1. 检查新字段 (Primary)
        var uri = primary?.let { requestToUri.apply(it) }
        // A null conversion falls through to the next candidate.
        if (uri != null) {
            return uri
        }

        // 2. 检查旧字段 (Legacy List)
        if (!legacyList.isNullOrEmpty()) {
            // Only index 0 is tried; later elements are skipped even when it converts to null.
            val firstLegacy = legacyList[0]
            if (firstLegacy != null) {
                val fromList = requestToUri.apply(firstLegacy)
                if (fromList != null) return fromList
            }
        }

        // 3. 检查兜底字段 (Legacy Single)
        return legacy?.let { requestToUri.apply(it) }
    }
}
