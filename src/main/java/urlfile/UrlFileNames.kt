package urlfile

import java.security.MessageDigest

/** File names for cached URLs: the MD5 of the URL, keeping the path's extension. */
object UrlFileNames {
    fun buildFileName(url: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        val name = digest.joinToString("") { "%02x".format(it) }
        val ext = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "")
        return if (ext.isEmpty() || ext.length > 5) name else "$name.$ext"
    }
}
