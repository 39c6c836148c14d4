package com.lanlatix.frame.cynerix

import android.os.SystemClock
import android.util.Base64
import app.cynerix.cache.PackageManifest
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.cynerix.stat.OfflineH5StatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.AppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Single shared instance, created on first access; Kotlin's default lazy synchronizes that first
 * creation across threads.
 */
val offlineH5Manager: OfflineH5Controller by lazy { OfflineH5Manager() }

class OfflineH5Manager : OfflineH5Controller {

    /**
     * Runs on the IO dispatcher. Yields null if the file is absent or if reading or parsing
     * throws, so callers cannot tell those cases apart.
     */
    private suspend fun parseJsonFromFile(file: File): PackageManifest? = withContext(Dispatchers.IO) {
        try {
            if (!file.exists()) return@withContext null
            val inputStream = FileInputStream(file)
            val reader = InputStreamReader(inputStream, Charsets.UTF_8)
            // use closes the reader, and with it the underlying file stream, even when parsing
            // throws.
            reader.use { gson.fromJson(it, PackageManifest::class.java) }
        } catch (e: Exception) {
            AppBase.instance.logger.error("tag_offline_h5","parseJsonFromFile: Exception = ${e.message}")
            null
        }
    }



    /**
     * 验证签名
     * @param manifestSignature 签名
     * @param manifestFile manifest文件
     * @param manifestVersion manifest版本
     * @return 是否验证成功 true:验证成功 false:验证失败
     */
    private suspend fun verifySignature(manifestSignature: String, manifestFile: File, manifestVersion: String): Boolean = withContext(Dispatchers.IO) {
        // elapsedRealtime is unaffected by wall-clock changes, so every reported duration below
        // measures from this point.
        val startTime = SystemClock.elapsedRealtime()
        try {
            val context = AppUtil.appContext
            val inputStream = context.resources.openRawResource(R.raw.public_key)
            // Strips the PEM header, footer and all whitespace so only the Base64 body is left to
            // decode into the DER key spec.
            val publicKeyStr = inputStream.bufferedReader().use { it.readText() }
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replace("\\s".toRegex(), "")

            val publicKeyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT)
            val keySpec = X509EncodedKeySpec(publicKeyBytes)
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)

            val signatureBytes = Base64.decode(manifestSignature, Base64.DEFAULT)
            val signature = Signature.getInstance("SHA256withRSA")
            signature.initVerify(publicKey)

            // The manifest is streamed in 8 KB chunks, so it is never held whole in memory. The
            // exact file bytes must be fed to the verifier.
            val fileInputStream = manifestFile.inputStream()
            fileInputStream.use { fis ->
                val buffer = ByteArray(8192)
                var len: Int
                while (fis.read(buffer).also { len = it } != -1) {
                    signature.update(buffer, 0, len)
                }
            }

            val isVerified = signature.verify(signatureBytes)
            if (isVerified){
                val statEvent = OfflineH5StatEvent(OfflineH5StatEvent.Action.MANIFEST)
                statEvent.apply {
                    opKey.set(OfflineH5StatEvent.ManifestStep.VERIFY_SIGNATURE)
                    resultKey.set(CommonEventValue.Result.SUCCESS)
                    strKey1.set(manifestVersion)
                    durationKey.set(SystemClock.elapsedRealtime() - startTime)
                }
                statEvent.report()
            }else{
                // Only on failure, the file is read again to report its SHA-256 beside the
                // received signature.
                val md = MessageDigest.getInstance("SHA-256")
                val fis = manifestFile.inputStream()
                fis.use { inputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        md.update(buffer, 0, bytesRead)
                    }
                }
                val digestBytes = md.digest()
                // Byte formatting with %02x is unsigned, so -1 becomes "ff". 32 digest bytes give
                // 64 hex characters.
                val localManifestSha256 = digestBytes.joinToString("") { "%02x".format(it) }
                val statEvent = OfflineH5StatEvent(OfflineH5StatEvent.Action.MANIFEST)
                statEvent.apply {
                    opKey.set(OfflineH5StatEvent.ManifestStep.VERIFY_SIGNATURE)
                    resultKey.set(CommonEventValue.Result.FAILED)
                    reasonKey.set(OfflineH5StatEvent.Reason.SIGNATURE_ERROR)
                    strKey1.set(manifestVersion)
                    strKey7.set(manifestSignature)
                    strKey6.set(localManifestSha256)
                    // Only the first 10 characters of the key are reported.
                    strKey8.set(publicKeyStr.take(10))
                    longKey3.set(manifestFile.length())
                    durationKey.set(SystemClock.elapsedRealtime() - startTime)
                }
                statEvent.report()
            }
            return@withContext isVerified
        } catch (e: Exception) {
            val statEvent = OfflineH5StatEvent(OfflineH5StatEvent.Action.MANIFEST)
            statEvent.apply {
                opKey.set(OfflineH5StatEvent.ManifestStep.VERIFY_SIGNATURE)
                resultKey.set(CommonEventValue.Result.FAILED)
                reasonKey.set(e.message)
                strKey1.set(manifestVersion)
                durationKey.set(SystemClock.elapsedRealtime() - startTime)
            }
            statEvent.report()
        }
        // Reached only after the catch, because the verified path returns earlier.
        false
    }
}
