// Part of the app's server stand-in (LocalServer): the object storage the app uploads to. oss/getStsToken hands out
// a short-lived key; objects PUT at /<bucket>/<key> (the OSS SDK's path style for an IP endpoint) signed with an
// issued key are stored and served back at the same path.
package localserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class OssBucket(server: LocalServer) {
    /** Stored objects by "<bucket>/<key>". */
    val objects = ConcurrentHashMap<String, ByteArray>()
    private val keys = ConcurrentHashMap<String, Long>()

    init {
        server.http("oss/getStsToken") {
            val id = "sts-" + UUID.randomUUID()
            val expires = System.currentTimeMillis() + 3600_000
            keys[id] = expires
            val gmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            mapOf("secretId" to id, "secretKey" to UUID.randomUUID().toString(), "token" to UUID.randomUUID().toString(),
                "expiredTimeS" to expires / 1000, "expirationInGMTFormat" to gmt.format(Date(expires)))
        }
    }

    /** Answers a request outside /api/ and /files/: PUT stores the object, GET/HEAD serve it. */
    internal fun answer(request: RecordedRequest, path: String): MockResponse {
        if (request.method == "PUT") {
            // the key id: Aliyun's "OSS <id>:<signature>", or COS's "...&q-ak=<id>&..."
            val auth = request.getHeader("Authorization").orEmpty()
            val key = if (auth.startsWith("OSS ")) auth.removePrefix("OSS ").substringBefore(':')
                else auth.substringAfter("q-ak=").substringBefore('&')
            if ((keys[key] ?: 0L) < System.currentTimeMillis()) return MockResponse().setResponseCode(403)
            val bytes = request.body.readByteArray()
            objects[path] = bytes
            val etag = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
            return MockResponse().setHeader("ETag", "\"$etag\"").setHeader("x-oss-request-id", UUID.randomUUID().toString())
        }
        val bytes = objects[path] ?: return MockResponse().setResponseCode(404)
        if (request.method == "HEAD") return MockResponse().setHeader("Content-Length", bytes.size)
        return MockResponse().setBody(okio.Buffer().write(bytes))
    }
}
