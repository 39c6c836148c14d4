/*
 * Holds read-only downsampling thresholds copied from a mutable Builder. The two size limits are
 * given in kilobytes and are stored in bytes.
 */
package app.largebitmap.hook

class DownsampleConfig(builder: Builder) {

    val ratio: Float = builder.ratio
    val minWidth: Int = builder.minWidth
    val minHeight: Int = builder.minHeight
    /**
     * The default Builder value of 200 becomes 204800 bytes here.
     */
    val smallSizeLimit: Int = builder.smallSizeLimit * 1024
    val largeSizeLimit: Int = builder.largeSizeLimit * 1024

    val enabled: Boolean = builder.enabled

    class Builder {
        var enabled = false
        var ratio = 4.0f
        var minWidth = 200
        var minHeight = 200

        var smallSizeLimit = 200
        var largeSizeLimit = 1024

        fun build(): DownsampleConfig {
            return DownsampleConfig(this)
        }
    }

    companion object
}
