/*
 * Wraps a file as a SizedStream: size comes from DiskFiles.sizeOf, and each openStream call opens
 * a new FileInputStream that the caller must close. Equality follows the wrapped File. Instances
 * are made only through fromFile, which maps a null file to null.
 */
package com.opensource.svgaplayer.disk

import com.opensource.svgaplayer.disk.DiskFiles
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class FileSource private constructor(private val file: File) : SizedStream {

    override fun size() = DiskFiles.sizeOf(file)

    @Throws(IOException::class)
    override fun openStream(): InputStream {
        return FileInputStream(file)
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other is FileSource && file == other.file
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    companion object {
        fun fromFile(file: File?): FileSource? {
            return file?.let { FileSource(it) }
        }
    }
}
