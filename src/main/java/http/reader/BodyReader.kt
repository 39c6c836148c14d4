package http.reader

import java.io.IOException
import okhttp3.s55_2
import okio.S55ss5ssS_2

/**
 * Reads lines from a source until an empty line.
 */
class BodyReader(val source: S55ss5ssS_2) {
    var limit: Long = 256 * 1024 /* bytes still allowed for all lines read */

    @Throws(IOException::class)
    fun readLine(): String {
        val line = source.S55S55sS55(limit)
        limit -= line.length.toLong()
        return line
    }

    @Throws(IOException::class)
    fun readHeaders(): s55_2 {
        val builder = s55_2.sss55SSsS5_2()
        // Stops at the first empty line, which never reaches the builder. Every line read shrinks
        // limit, so one budget covers all header lines.
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break
            builder.s5SS55s55(line)
        }
        return builder.sSSSSSs()
    }

    companion object

}
