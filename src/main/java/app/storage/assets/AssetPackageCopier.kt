/*
 * Unpacks a zip bundled in the app assets into a target directory and skips the work when an MD5
 * stamp says it is already current. The main path reads the expected MD5 from a companion .txt
 * asset and compares it with a stamp kept in filesDir before copying anything. When that asset
 * line is missing, the legacy path always copies the zip first, computes its MD5 and compares it
 * with version.txt inside the target directory. Both paths copy the zip to the parent of the
 * target, wipe the target, unzip, and write the stamp only as the last step.
 */
package app.storage.assets

import android.text.TextUtils
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.IoUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

/**
 * Returns true when the stamp already matches, or when copy, unzip and stamp write all succeed;
 * any failed step returns false.
 */
internal fun copyZipFromAssets(dstDir: String, zipFileName: String): Boolean {
    val logger = com.lanlatix.frame.base.AppBase.instance.getLogger()
    logger.i(TAG, "copyVersionZipFromAssetsToFile, dstDir:$dstDir, zipFileName:$zipFileName")
    val totalStart = System.currentTimeMillis()
    // assets 中与压缩包同名的 .txt 文件记录压缩包的 MD5
    val md5FileName = toTxtFileName(zipFileName)
    // For example "res.zip" reads the asset "res.txt"; the result is null when that asset is
    // missing or cannot be read.
    val assetMd5Val = readAssetFirstLine(md5FileName)
    // Without an MD5 line the legacy copy runs, and this path returns what that copy returns.
    if (assetMd5Val.isNullOrEmpty()) {
        logger.i(TAG, "copyVersionZipFromAssetsToFile, assetsMd5 is empty")
        return copyZipFromAssetsLegacy(dstDir, zipFileName)
    }

    // The stamp lives in filesDir, not in dstDir, so the deletePath below does not remove it.
    val localMd5File = File(com.lanlatix.frame.util.AppUtil.getAppContext().filesDir, md5FileName)
    val localMd5Val = readLocalMd5(localMd5File)

    logger.i(TAG, "copyVersionZipFromAssetsToFile, assetsMd5:$assetMd5Val, localMd5:$localMd5Val")
    // Only the stamps are compared; the files actually in dstDir are not checked.
    if (assetMd5Val == localMd5Val) {
        logger.i(TAG, "copyVersionZipFromAssetsToFile, no need to copy resource, md5 is same, cost time: ${System.currentTimeMillis() - totalStart}ms")
        return true
    }

    val dstFile = File(dstDir)
    if (!FileUtils.ensureDirectory(dstFile)) {
        return false
    }

    val copyStart = System.currentTimeMillis()
    // The zip is placed beside dstDir rather than inside it, so wiping dstDir before the unzip
    // does not delete the archive.
    val zipFile = File(dstFile.parentFile, zipFileName)
    val copyOk = try {
        com.lanlatix.frame.util.AppUtil.getAppContext().assets.open(zipFileName).use { input ->
            FileUtils.writeStreamToFile(input, zipFile)
        }
        true
    } catch (e: Exception) {
        false
    }
    if (!copyOk) return false
    logger.i(TAG, "copyVersionZipFromAssetsToFile, copy zip source cost time: ${System.currentTimeMillis() - copyStart}ms")

    val unzipStart = System.currentTimeMillis()
    logger.i(TAG, "copyVersionZipFromAssetsToFile, start to unzip resource")
    // Clearing the directory first keeps files from an earlier package from being left behind next
    // to the new ones.
    com.lanlatix.frame.util.FileUtils.deletePath(dstDir)
    com.lanlatix.frame.util.FileUtils.ensureDirectoryPath(dstDir)
    logger.i(TAG, "copyVersionZipFromAssetsToFile, delete older files cost time:${System.currentTimeMillis() - unzipStart}ms")

    if (!com.lanlatix.frame.util.ZipUtil.unzip(zipFile, dstFile)) {
        logger.i(TAG, "copyVersionZipFromAssetsToFile, unzip failed")
        return false
    }
    // The stamp is written last, so after a failed unzip the old stamp still differs and the next
    // call tries again.
    if (!writeTextFile(localMd5File, assetMd5Val)) {
        logger.i(TAG, "copyVersionZipFromAssetsToFile, write local md5 failed")
        return false
    }
    logger.i(TAG, "copyVersionZipFromAssetsToFile, total cost time: ${System.currentTimeMillis() - totalStart}ms")
    return true
}

/**
 * Unlike the MD5-asset path, this copies the whole zip and hashes it on every call, even when
 * nothing has changed.
 */
fun copyZipFromAssetsLegacy(dstDir: String, zipFileName: String): Boolean {
    val logger = com.lanlatix.frame.base.AppBase.instance.getLogger()
    logger.d(TAG, "oldCopyVersionZipFromAssetsToFile, dstDir:$dstDir, zipFileName:$zipFileName")
    val dstFile = File(dstDir)
    if (!FileUtils.ensureDirectory(dstFile)) {
        return false
    }

    val copyStart = System.currentTimeMillis()
    val totalStart = System.currentTimeMillis()

    // 首先把压缩包拷贝到目标目录的上级目录
    val zipFile = File(dstFile.parentFile, File.separator + zipFileName)
    val copyOk = try {
        com.lanlatix.frame.util.AppUtil.getAppContext().assets.open(zipFileName).use { input ->
            FileUtils.writeStreamToFile(input, zipFile)
        }
        true
    } catch (e: Exception) {
        false
    }
    if (!copyOk) return false
    logger.d(TAG, "copyVersionZipFromAssetsToFile, copy zip source cost time: ${System.currentTimeMillis() - copyStart}ms")

    // 解压时机：如果版本号变化，代表有最新的压缩包，需要解压；如果版本号没变，代表当前版本最新版本的压缩包已存在，不需要解压
    val md5Start = System.currentTimeMillis()
    val zipMd5 = FileUtils.computeMd5(zipFile)
    logger.d(TAG, "copyVersionZipFromAssetsToFile, calculate zip md5 cost time: ${System.currentTimeMillis() - md5Start}ms")

    val unzipStart = System.currentTimeMillis()
    // version.txt sits inside dstDir, so it is deleted by the wipe below and written again only
    // after a successful unzip.
    val versionFile = File(dstDir, "version.txt")
    // If the MD5 cannot be computed, this returns true without unzipping.
    if (zipMd5.isNullOrEmpty() || !needsUnzip(versionFile, zipMd5)) {
        logger.i(TAG, "copyVersionZipFromAssetsToFile, no need to copy resource")
        return true
    }

    logger.i(TAG, "copyVersionZipFromAssetsToFile, start to unzip resource")
    com.lanlatix.frame.util.FileUtils.deletePath(dstDir)
    com.lanlatix.frame.util.FileUtils.ensureDirectoryPath(dstDir)
    logger.i(TAG, "copyVersionZipFromAssetsToFile, delete older files cost time:${System.currentTimeMillis() - unzipStart}ms")

    if (!com.lanlatix.frame.util.ZipUtil.unzip(zipFile, dstFile)) {
        logger.i(TAG, "copyVersionZipFromAssetsToFile, unzip failed")
        return false
    }
    if (!writeTextFile(versionFile, zipMd5)) {
        return false
    }
    logger.i(TAG, "copyVersionZipFromAssetsToFile, total cost time: ${System.currentTimeMillis() - totalStart}ms")
    return true
}

/**
 * An empty asset gives null because readLine returns null, and any exception also gives null.
 */
fun readAssetFirstLine(name: String): String? {
    return try {
        com.lanlatix.frame.util.AppUtil.getAppContext().assets.open(name).use { input ->
            java.io.BufferedReader(java.io.InputStreamReader(input)).use { br ->
                br.readLine()?.trim()
            }
        }
    } catch (_: Exception) {
        null
    }
}

fun readLocalMd5(file: File): String? {
    if (!file.exists() || !file.canRead()) return null
    var md5: String? = null
    var reader: FileReader? = null
    var br: BufferedReader? = null
    try {
        reader = FileReader(file)
        br = BufferedReader(reader)
        md5 = br.readLine()?.trim()
    } catch (_: IOException) {
        // 读取失败时返回 null
    } finally {
        IoUtils.closeSilently(reader)
        IoUtils.closeSilently(br)
    }
    return md5
}

/**
 * For "pkg.v2.zip" the cut is at the first dot, giving "pkg.txt". A name with no dot, or one
 * starting with a dot, keeps its whole text, so ".res" becomes ".res.txt".
 */
fun toTxtFileName(zipFileName: String): String {
    var index = zipFileName.indexOf(".")
    index = if (index > 0) index else zipFileName.length
    return zipFileName.substring(0, index) + ".txt"
}

/**
 * A missing or unreadable file, or an IOException, means unzip is needed. An empty originMd5 or an
 * exact match means it is not. The line is not trimmed here, unlike in readLocalMd5, so trailing
 * spaces count as a mismatch.
 */
fun needsUnzip(file: File, originMd5: String): Boolean {
    if (!file.exists() || !file.canRead()) return true
    var needUnzip = true
    var reader: FileReader? = null
    var br: BufferedReader? = null
    try {
        reader = FileReader(file)
        br = BufferedReader(reader)
        val md5 = br.readLine()
        com.lanlatix.frame.base.AppBase.instance.getLogger()
            .d(TAG, "needToUnzipPkg, originMd5:$originMd5, compareMd5:$md5")
        if (TextUtils.isEmpty(originMd5) || originMd5 == md5) {
            needUnzip = false
        }
    } catch (_: IOException) {
        // 读取失败时按需要解压处理
    } finally {
        IoUtils.closeSilently(reader)
        IoUtils.closeSilently(br)
    }
    return needUnzip
}

/**
 * Opens with append set to false, so any earlier content is replaced; any exception gives false.
 */
fun writeTextFile(file: File, text: String): Boolean {
    FileUtils.ensureFileExists(file)
    var writer: java.io.Writer? = null
    return try {
        writer = java.io.FileWriter(file, false)
        writer.append(text)
        writer.flush()
        true
    } catch (e: Exception) {
        false
    } finally {
        com.lanlatix.frame.util.IoUtils.closeQuietly(writer)
    }
}

private const val TAG = "tag_storage_assets"
