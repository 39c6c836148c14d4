/*
 * Lazily computes and keeps the absolute paths of the app's storage folders. The two public roots
 * prefer external app storage and fall back to internal storage. Named folders are built with
 * StorageDir under the public files root, or under internal files for sp, so each folder is
 * created on its first access and the same string is reused afterwards. The getters only read
 * these lazy values. String.getCacheFilePath and getCacheSubDirPath add names onto the cache
 * folder.
 */
package com.lanlatix.frame.storage.file

import urlfile.UrlFileNames
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUtils
import java.io.File

/**
 * Uses the external files root only when external storage is reported available and
 * getExternalFilesDir returns a folder; otherwise it uses the internal files path, so the value is
 * never null.
 */
@JvmField
val publicFilesPath = lazy {
    val path = if (FileUtils.isExternalStorageAvailable) {
        AppUtil.getAppContext().getExternalFilesDir(null)?.absolutePath
    } else {
        null
    }
    path ?: getPrivateFilesPath()
}

/**
 * Same rule as publicFilesPath, but for cache folders, with internal cache as the fallback.
 */
@JvmField
val publicCachePath = lazy {
    if (FileUtils.isExternalStorageAvailable) {
        AppUtil.getAppContext().externalCacheDir?.absolutePath ?: getPrivateCachePath()
    } else {
        getPrivateCachePath()
    }
}

// 获取私有路径
@JvmField
val privateFilesPath = lazy {
    AppUtil.getAppContext().filesDir.absolutePath
}

@JvmField
val privateCachePath = lazy {
    AppUtil.getAppContext().cacheDir.absolutePath
}

/**
 * Kept under internal files rather than the public root, so it does not depend on external
 * storage.
 */
@JvmField
val defaultSpPath = lazy {
    StorageDir("sp", AppUtil.getAppContext().filesDir.absolutePath).resolve()
}

@JvmField
val imageProgressPath = lazy {
    StorageDir("image_progress", getPublicFilesPath()).resolve()
}

@JvmField
val videoProgressPath = lazy {
    StorageDir("video_progress", getPublicFilesPath()).resolve()
}

@JvmField
val clipImagePath = lazy {
    StorageDir("clip_image", getPublicFilesPath()).resolve()
}

@JvmField
val takePhotoImagePath = lazy {
    StorageDir("take_photo", getPublicFilesPath()).resolve()
}

@JvmField
val videoPath = lazy {
    StorageDir("video", getPublicFilesPath()).resolve()
}

@JvmField
val releaseXlogPath = lazy {
    StorageDir("xlog", getPublicFilesPath()).resolve()
}

/**
 * 私有目录下的 xlog 路径
 */
@JvmField
val backupXlogPath = lazy {
    // Joined by plain string concatenation without StorageDir, so this folder is not created here
    // and has no trailing separator.
    AppUtil.getAppContext().filesDir.toString() + File.separator + "xlog"
}

@JvmField
val logPath = lazy {
    getReleaseXlogPath() ?: getBackupXlogPath()
}

@JvmField
val xlogZipPath = lazy {
    StorageDir("xlogz", getPublicFilesPath()).resolve()
}

@JvmField
val rtcLogPath = lazy {
    // allowFallback is false, so if both the public and private-cache attempts fail, the uncreated
    // path is returned instead of the private cache root.
    StorageDir("rtc", getPublicFilesPath(), false).resolve()
}

@JvmField
val tcMediaXLog = lazy {
    StorageDir("TCMediaXLog", getPublicFilesPath(), false).resolve()
}

/**
 * Lives under the public files root, not under the system cache folders.
 */
@JvmField
val cacheDir = lazy {
    StorageDir("wecache", getPublicFilesPath()).resolve()
}

@JvmField
val tempDir = lazy {
    StorageDir("wetemp", getPublicFilesPath()).resolve()
}

@JvmField
val downloadDir = lazy {
    StorageDir("wedownload", getPublicFilesPath()).resolve()
}

fun getPrivateCachePath(): String = privateCachePath.value

fun getPrivateFilesPath(): String = privateFilesPath.value

fun getDownloadDir(): String = downloadDir.value

fun getPublicFilesPath(): String = publicFilesPath.value

fun getCacheDir(): String = cacheDir.value

fun getImageProgressPath(): String = imageProgressPath.value

/**
 * The receiver is a URL, and UrlFileNames.buildFileName turns the whole URL into the file name
 * inside the cache folder, so equal URLs map to the same file.
 */
fun String.getCacheFilePath(): String {
    return File(getCacheDir(), UrlFileNames.buildFileName(this)).absolutePath
}

fun getVideoPath(): String = videoPath.value

fun getXlogZipPath(): String = xlogZipPath.value

fun getClipImagePath(): String = clipImagePath.value

fun getRtcLogPath(): String = rtcLogPath.value

fun getTempDir(): String = tempDir.value

fun getLogPath(): String = logPath.value

/**
 * Only the cache root is ensured here; the subfolder itself is not created by this call.
 */
fun getCacheSubDirPath(cacheSubDir: CacheSubDir): String {
    return File(getCacheDir(), cacheSubDir.getSubDir()).absolutePath
}

fun getTcMediaXLog(): String = tcMediaXLog.value

fun getVideoProgressPath(): String = videoProgressPath.value

fun getDefaultSpPath(): String = defaultSpPath.value

fun getReleaseXlogPath(): String = releaseXlogPath.value

fun getBackupXlogPath(): String = backupXlogPath.value
