// Stand-in for the offline-H5 publishing service (its CDN and sniff file), which can't be had: a package published
// here is zipped with the pack-info.json listing its files, put in a new manifest version signed (SHA256withRSA over
// the manifest's bytes) with the key the publisher gives, and served with the sniff document at
// /api/offline_h5/sniff.json (what the app's OfflineH5Listener fetches under the server's URL).
package localserver

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.Signature
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class OfflineH5Desk(private val server: LocalServer) {
    private val gson = Gson()
    private var version = 0

    /** Publishes the next manifest version, listing package [id] at [packageVersion] (its [files], entry index.html)
     *  for the pages [pageUrls]; the manifest is signed with [key]. */
    @Synchronized
    fun publish(key: PrivateKey, id: String, packageVersion: String, pageUrls: List<String>, files: Map<String, ByteArray>) {
        val packInfo = mapOf("id" to id, "name" to id, "runtime" to mapOf("mainEntry" to "index.html", "routes" to emptyList<String>()),
            "dependencies" to emptyList<Any>(), "resources" to files.map { (name, bytes) -> mapOf("file" to "./$name", "fileMd5" to md5(bytes)) },
            "permissions" to emptyList<String>(), "lastUsedTime" to 0)
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z ->
                (files + ("pack-info.json" to gson.toJson(packInfo).toByteArray())).forEach { (name, bytes) ->
                    z.putNextEntry(ZipEntry(name))
                    z.write(bytes)
                    z.closeEntry()
                }
            }
        }.toByteArray()
        val zipName = "offline_h5/$id-$packageVersion.zip"
        server.files[zipName] = zip
        version++
        val manifestName = "offline_h5/manifest-$version.json"
        val manifest = gson.toJson(mapOf("appName" to "app", "publishTime" to Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(),
            "version" to "$version", "packages" to listOf(mapOf("id" to id, "version" to packageVersion, "url" to server.fileUrl(zipName),
                "status" to "actived", "size" to zip.size, "md5" to md5(zip), "dependencies" to emptyList<Any>(), "versioncode" to 0,
                "downloadStrategy" to "all", "priority" to 8, "fallbackUrl" to "", "pageUrls" to pageUrls)))).toByteArray()
        server.files[manifestName] = manifest
        val signature = Signature.getInstance("SHA256withRSA").run { initSign(key); update(manifest); sign() }
        server.files["offline_h5/sniff.json"] = gson.toJson(mapOf("manifestVersion" to "$version", "manifestUrl" to server.fileUrl(manifestName),
            "manifestSignature" to Base64.getEncoder().encodeToString(signature), "updatedPackages" to listOf(id),
            "timestamp" to System.currentTimeMillis())).toByteArray()
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
