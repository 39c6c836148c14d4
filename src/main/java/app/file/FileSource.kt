/*
 * Adapts a File to ByteSource: size is the file length, and each openStream call opens a new
 * FileInputStream for the caller to close.
 */
package app.file

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class FileSource(val file: File) : ByteSource {

    /**
     * Equality and hashCode follow only the wrapped File, so sources with equal pathnames match.
     */
    override fun equals(other: Any?): Boolean {
        return if(other != null && other is FileSource) {
            this.file == other.file
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    override fun size(): Long {
        return file.length()
    }

    @Throws(IOException::class)
    override fun openStream(): InputStream {
        return FileInputStream(file)
    }

    companion object {

        @JvmStatic
        fun of(file: File):FileSource {
            return  FileSource(file = file)
        }

        @JvmStatic
        fun ofNullable(file: File?): FileSource? {
            if(file != null) {
               return FileSource(file = file)
            } else {
                return  null
            }
        }
    }
}
