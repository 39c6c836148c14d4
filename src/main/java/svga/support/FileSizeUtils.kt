package svga.support

import okio.Sink
import okio.sink
import java.io.Closeable
import java.io.File
import java.io.IOException

/**
 * File helpers of the SVGA disk cache: existence and size checks, journal renames and deletes.
 */
object FileSizeUtils {

    fun exists(file: File): Boolean = file.exists()

    /** 0 for a missing file. */
    fun size(file: File): Long = if (file.isFile) file.length() else 0L

    /** A missing file counts as deleted. */
    @Throws(IOException::class)
    fun delete(file: File) {
        if (file.exists() && !file.delete()) throw IOException("failed to delete $file")
    }

    /** Replaces [to] with [from]. */
    @Throws(IOException::class)
    fun rename(from: File, to: File) {
        delete(to)
        if (!from.renameTo(to)) throw IOException("failed to rename $from to $to")
    }

    /** A sink truncating [file], or null when it can't be opened. */
    fun openSink(file: File): Sink? = try {
        file.sink()
    } catch (e: IOException) {
        null
    }

    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }
}
