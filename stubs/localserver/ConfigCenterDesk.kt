// Part of the app's server stand-in (LocalServer): the CDN of the app's config center. It serves the config
// files the config center fetches (under /config-platform/), each with an ETag (its content's MD5); a request
// whose If-None-Match is the file's current ETag gets 304 Not Modified.
package localserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

class ConfigCenterDesk {
    /** The files by their path below config-platform/, e.g. app/h5-prod/json/resource_dynamic_string.json. */
    val files = ConcurrentHashMap<String, String>()

    fun answer(request: RecordedRequest, path: String): MockResponse {
        val text = files[path] ?: return MockResponse().setResponseCode(404)
        val etag = "\"" + MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) } + "\""
        if (request.getHeader("If-None-Match") == etag) return MockResponse().setResponseCode(304).setHeader("ETag", etag)
        return MockResponse().setHeader("ETag", etag).setHeader("Content-Type", "application/json").setBody(text)
    }
}
