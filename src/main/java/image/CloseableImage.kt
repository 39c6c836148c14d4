package image

import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.Closeable

/**
 * A decoded SVGA movie held by the SVGA pipeline's memory cache; closing it drops the entity.
 */
class CloseableImage(entity: SVGAVideoEntity?) : Closeable {

    @get:Synchronized
    var videoEntity: SVGAVideoEntity? = entity
        private set

    /** Bytes one ARGB_8888 frame of the movie's view box takes, which the cache weighs it by. */
    fun sizeInBytes(): Int {
        val size = videoEntity?.videoSize ?: return 0
        return (size.width * size.height * 4).toInt()
    }

    @Synchronized
    fun isClosed(): Boolean = videoEntity == null

    @Synchronized
    override fun close() {
        videoEntity = null
    }
}
