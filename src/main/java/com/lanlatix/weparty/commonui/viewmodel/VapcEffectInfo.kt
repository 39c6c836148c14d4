/*
 * Value holder for an effect's remote URL, local path, optional dimensions and byte size, compared
 * by all five fields.
 */
package com.lanlatix.weparty.commonui.viewmodel

class VapcEffectInfo(
    val remoteUrl: String,
    val localPath: String,
    val width: Int?,
    val height: Int?,
    val sizeBytes: Long,
) {

    /**
     * Two instances are equal only when every field matches, and a null width or height equals
     * only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VapcEffectInfo) return false

        if (remoteUrl != other.remoteUrl) return false
        if (localPath != other.localPath) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (sizeBytes != other.sizeBytes) return false

        return true
    }

    /**
     * Combines the fields with the usual 31 multiplier and maps a null width or height to 0, so
     * equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = remoteUrl.hashCode()
        result = 31 * result + localPath.hashCode()
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + sizeBytes.hashCode()
        return result
    }

    override fun toString(): String {
        // Only the URL and path are printed; width, height and sizeBytes are left out even though
        // they take part in equality.
        return "VapcEffectInfo(url:$remoteUrl, path:$localPath)"
    }
}
