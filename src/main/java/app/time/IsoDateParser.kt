/*
 * Parses ISO-style timestamps to ZonedDateTime, giving null below Android O.
 */
package app.time

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object IsoDateParser {
    fun parse(isoDate: String): ZonedDateTime? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Accepts offsets like +08:00 or +0800; mismatched input throws rather than returning
            // null.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][Z]")
            return ZonedDateTime.parse(isoDate, formatter)
        } else {
            return null
        }
    }
}
