/*
 * Abstracts a sized byte origin that can open an input stream.
 */
package app.file

import java.io.IOException
import java.io.InputStream

interface ByteSource  {

    fun size():Long

    @Throws(IOException::class)
    fun openStream():InputStream
}
