package http.reader

import java.io.IOException
import okhttp3.Headers
import okio.BufferedSource

/**
 * Reads lines from a source until an empty line.
 */
class BodyReader(val source: BufferedSource) {
    var limit: Long = 256 * 1024 /* bytes still allowed for all lines read */

    @Throws(IOException::class)
    fun readLine(): String {
        val line = source.readUtf8LineStrict(limit)
        limit -= line.length.toLong()
        return line
    }

    @Throws(IOException::class)
    fun readHeaders(): Headers {
        val builder = Headers.Builder()
        // Stops at the first empty line, which never reaches the builder. Every line read shrinks
        // limit, so one budget covers all header lines.
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break
            builder.add(line)
        }
        return builder.build()
    }

    companion object

}
