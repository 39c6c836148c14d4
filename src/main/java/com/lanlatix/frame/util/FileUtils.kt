/*
 * Provides stateless file helpers for resolving content and document Uris to filesystem paths,
 * creating, recreating and deleting files and directories, copying and moving data through okio
 * sources and sinks, and hashing file contents to hex. Higher helpers build on lower ones:
 * moveFile falls back to copyFile, which writes through writeSourceWithResult, while the ensure
 * and recreate helpers create parent folders through ensureDirectory and removal goes through
 * deleteRecursively. Methods marked for worker threads do blocking disk I/O. Most copy and write
 * helpers report failure as false or as a Result2.Failure holding the exception rather than
 * throwing.
 */
@file:Suppress("NOTHING_TO_INLINE")

package com.lanlatix.frame.util

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import okio.BufferedSink
import okio.BufferedSource
import okio.Source
import okio.buffer
import okio.sink
import okio.source

object FileUtils {

    /**
     * Replaces everything after the last dot in the whole path and keeps the dot, so "a/b.txt"
     * with "md" gives "a/b.md". A path with no dot, or whose only dot is its first character,
     * comes back unchanged.
     */
    fun replaceExtension(path: String, newExtension: String): String {
        var replaceExt = path
        val i = path.lastIndexOf('.')
        if (i > 0 && i < path.length) {
            replaceExt = path.substring(0, i + 1) + newExtension
        }
        return replaceExt
    }

    /**
     * True only for MEDIA_MOUNTED, since the mounted check excludes the read-only state that the
     * readable check also accepts.
     */
    val isExternalStorageAvailable: Boolean
        get() = (isExternalStorageReadable && isExternalStorageMounted)

    val isExternalStorageMounted: Boolean
        get() {
            return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        }

    val isExternalStorageReadable: Boolean
        get() {
            val state = Environment.getExternalStorageState()
            return Environment.MEDIA_MOUNTED == state || Environment.MEDIA_MOUNTED_READ_ONLY == state
        }

    /**
     * Branches on the Uri's kind. Document Uris are split by provider authority, other content
     * Uris are queried for _data, and file Uris give their path. Anything else, including a
     * document Uri from an unrecognised provider, yields null.
     */
    @SuppressLint("NewApi")
    fun getPathFromUri(context: Context, uri: Uri): String? {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) { // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                val docId: String = DocumentsContract.getDocumentId(uri)
                // A document id such as "primary:DCIM/a.jpg" splits into the volume type and the
                // relative path. Trailing empty pieces are dropped, so "primary:" leaves a single
                // element.
                val split: Array<String> = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type: String = split[0]
                // The primary volume maps under the external storage directory. Any other volume
                // becomes a relative "storage/..." string with every colon turned into a slash.
                return if ("primary".equals(type, ignoreCase = true)) {
                    if (split.size > 1)
                        Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    else Environment.getExternalStorageDirectory().toString() + "/"
                } else {
                    "storage/" + docId.replace(":", "/")
                }
            } else if (isDownloadsDocument(uri)) {
                // When the provider returns a display name, the path is built as that name
                // directly inside the Download folder.
                val displayName: String? = getDisplayName(context, uri)
                if (displayName != null) {
                    return Environment.getExternalStorageDirectory().toString() + "/Download/" + displayName
                }
                var id: String = DocumentsContract.getDocumentId(uri)
                // A "raw:" id carries a direct path and is returned only if that file exists.
                // Otherwise the stripped id continues to the numeric lookup below.
                if (id.startsWith("raw:")) {
                    id = id.replaceFirst("raw:".toRegex(), "")
                    val file = File(id)
                    if (file.exists()) {
                        return id
                    }
                }
                // The id is parsed as a number and appended to the public downloads Uri, whose
                // _data column supplies the path.
                val contentUri: Uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id.toLong())
                return getDataColumn(context, contentUri, null, null)
            } else if (isMediaDocument(uri)) {
                val docId: String = DocumentsContract.getDocumentId(uri)
                val split: Array<String> = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type: String = split[0]
                var contentUri: Uri? = null
                contentUri = when (type) {
                    "image" -> {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    else -> null
                }
                // The part after the colon is matched against the _id column of the MediaStore
                // table chosen by the prefix.
                val selection = "_id=?"
                val selectionArgs = arrayOf<String>(
                    split[1]
                )
                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // Google Photos Uris are answered with their last path segment instead of a provider
            // query.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment()
            }
            return getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) { // File
            return uri.path
        }
        return null
    }

    /**
     * Google Photos.
     */
    fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }

    /**
     * Returns _data from the first row, or null when the cursor is null or empty. The cursor is
     * closed in finally on every path, and a null uri throws at the non-null assertion.
     */
    fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(
            column
        )
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                // Throws if the provider does not expose the _data column.
                val cindex: Int = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(cindex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Overwrites outputFile with the whole stream and returns false on any exception. Closing the
     * okio source in finally also closes the caller's inputStream.
     */
    @WorkerThread
    fun copyStreamToFile(inputStream: InputStream, outputFile: File): Boolean {
        var input: BufferedSource? = null
        var output: BufferedSink? = null
        return try {
            input = inputStream.source().buffer()
            output = outputFile.sink().buffer()
            output.writeAll(input)
            true
        } catch (e: Exception) {
            false
        } finally {
            IoUtils.closeQuietly(input)
            IoUtils.closeQuietly(output)
        }
    }

    /**
     * @param filePath
     * @return the specified file's name
     */
    fun getFileName(filePath: String): String {
        if (TextUtils.isEmpty(filePath)) {
            return ""
        }
        var fileName = filePath
        // The text after the last separator is the name, so "/a/b.txt" gives "b.txt", a trailing
        // separator gives "", and a path without one is returned whole.
        val index: Int = filePath.lastIndexOf(File.separator)
        if (index != -1) {
            fileName = filePath.substring(index + 1)
        }
        return fileName
    }

    /**
     * @param uri The Uri to check.
     * @return 是否是外部存储媒体
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return 是否是下载的文档
     */
    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return 是否是文档媒体
     */
    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * Reads the display-name column from the first row, or returns null when the query gives
     * nothing. Like getDataColumn, it closes the cursor in finally and asserts uri non-null.
     */
    fun getDisplayName(context: Context, uri: Uri?): String? {
        val projection = arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri!!, projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val cindex = cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                return cursor.getString(cindex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Null and empty names both give null, so ensureDirectoryPath and pathExists report false for
     * them.
     */
    fun toFile(pathName: String?): File? {
        return if (!pathName.isNullOrEmpty()) File(pathName) else null
    }

    // A path that does not exist counts as deleted.
    fun deletePath(path: String): Boolean {
        val file = File(path)
        if (fileExists(file)) {
            return deleteRecursively(file)
        }
        return true
    }

    fun ensureDirectory(directory: File?): Boolean {
        // An existing regular file at this path gives false instead of being replaced; a missing
        // directory is created with its parents.
        return directory != null && if (directory.exists()) directory.isDirectory else directory.mkdirs()
    }

    fun recreateDirectory(directory: File?): Boolean {
        if (directory == null) {
            return false
        }

        // An existing directory is removed with its contents first, so the result is empty. A
        // non-directory at the path aborts with false and is left untouched.
        if (directory.exists()) {
            if (!directory.isDirectory) {
                return false
            }

            if (!deleteRecursively(directory)) {
                return false
            }
        }

        // The directory was just deleted or never existed, so mkdirs returning false here means
        // creation failed.
        return ensureDirectory(directory.parentFile) && directory.mkdirs()
    }

    fun ensureDirectoryPath(pathName: String?): Boolean = ensureDirectory(toFile(pathName))

    fun recreateDirectoryPath(pathName: String?): Boolean = pathName != null && recreateDirectory(File(pathName))

    fun ensureFileExists(file: File?): Boolean {
        if (file == null) {
            return false
        }
        // An existing entry counts only if it is a regular file; a directory at that path gives
        // false.
        if (file.exists()) {
            return file.isFile
        }

        // Parent folders are made first so createNewFile does not fail on a missing parent, and an
        // IOException becomes false.
        return ensureDirectory(file.parentFile) && try {
            file.createNewFile()
        } catch (e: IOException) {
            false
        }
    }

    fun recreateFile(file: File?): Boolean {
        if (file == null) {
            return false
        }
        if (file.exists()) {
            // An existing directory, or a file that cannot be deleted, stops with false. Otherwise
            // the new file starts empty.
            if (!file.isFile || !file.delete()) {
                return false
            }
        }

        return ensureDirectory(file.parentFile) && try {
            file.createNewFile()
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Inline, which is why the file suppresses the nothing-to-inline warning.
     */
    inline fun fileExists(file: File?) = file != null && file.exists()

    fun pathExists(pathName: String?) = fileExists(toFile(pathName))


    /**
     * Integer division truncates, so 1023 bytes report 0 and 2047 bytes report 1.
     */
    fun getFileSizeKb(file: File): Long = getFileLength(file) / 1024

    fun getFileLength(file: File): Long = if (!file.exists()) 0 else file.length()

    /**
     * Recurses into subdirectories and sums file lengths. listFiles gives null for a plain file,
     * so passing one yields 0, not its length.
     */
    fun getFolderSize(file: File): Long {
        var size = 0L
        val files = file.listFiles()
        if (files != null) {
            size = files
                .map { if (it.isDirectory) getFolderSize(it) else getFileLength(it) }
                .sum()
        }
        return size
    }

    @WorkerThread
    fun deleteRecursively(file: File): Boolean {
        // Children go first because File.delete fails on a non-empty directory. The first child
        // that cannot be deleted stops the walk with false, leaving the rest in place.
        if (file.isDirectory) {
            file.list()?.forEach {
                if (!deleteRecursively(File(file, it)))
                    return false
            }
        }

        return file.delete()
    }

    @WorkerThread
    fun copyFile(originFile: File, targetFile: File): Result2<Boolean> {
        // Opening the origin as a source can throw (for example, when the file is missing); that
        // is caught here, while write errors are wrapped by writeSourceWithResult.
        return try {
            writeSourceWithResult(originFile.source(), targetFile)
        } catch (e: Exception) {
            Result2.Failure(BaseError(throwable = e))
        }
    }

    /**
     * 注意！！！！
     * 尽可能使用[moveFileByPath]或[copyFile]代替
     */
    fun moveOrCopyFileOrDirectory(src: File, dst: File): Boolean {
        if (!src.exists()) {
            return false
        }

        // Any existing dst is removed before the move is attempted, so it is gone even if the move
        // fails.
        deleteRecursively(dst)

        try {
            // Rename is tried first. If it fails, the content is copied and src stays in place.
            if (src.renameTo(dst)) {
                return true
            }
            if (src.isDirectory) {
                src.copyRecursively(dst, overwrite = true)
            } else {
                src.copyTo(dst, overwrite = true)
            }
        } catch (e: IOException) {
            // A partial copy is removed so no half-written dst remains.
            deleteRecursively(dst)
            return false
        }

        return true
    }

    fun moveFileByPath(src: String, dst: String): Result2<Boolean> {
        return moveFile(File(src), File(dst))
    }

    fun moveFile(src: File, dst: File): Result2<Boolean> {
        // dst is replaced by an empty file before the rename. If renameTo fails, copyFile fills
        // dst and its Result2 is returned, leaving src in place.
        dst.delete()

        try {
            dst.createNewFile()
            return when {
                src.renameTo(dst) -> Result2.Success(true)
                else -> copyFile(src, dst)
            }
        } catch (e: IOException) {
            dst.delete()
            return Result2.Failure(BaseError(throwable = e))
        }
    }

    /**
     * Returns the lowercase hex MD5 of the file, or null for a null file. A read or algorithm
     * error leaves result empty, so the method returns "".
     */
    fun computeMd5(file: File?): String? {
        if (file == null) {
            return null
        }

        val result = StringBuilder()
        var fis: FileInputStream? = null

        try {
            fis = file.inputStream()
            val buffer = ByteArray(8192)
            val md5sum = MessageDigest.getInstance("MD5")
            var numRead: Int
            // read returns -1 at end of stream. A zero-length read is skipped without ending the
            // loop.
            do {
                numRead = fis.read(buffer)
                if (numRead > 0) {
                    md5sum.update(buffer, 0, numRead)
                }
            } while (numRead != -1)
            result.append(bytesToHex(md5sum.digest()))
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: IOException) {
        } finally {
            fis.closeQuietly()
        }

        return result.toString()
    }

    fun bytesToHex(bytes: ByteArray): String = buildString {
        for (b in bytes) {
            // Masking maps the signed byte to 0..255, and a leading zero keeps two digits per
            // byte: -1 gives "ff" and 10 gives "0a".
            val v = b.toInt() and 0xFF
            if (v < 0x10) {
                append("0")
            }
            append(Integer.toHexString(v))
        }
    }

    @WorkerThread
    fun writeSourceToFile(source: Source, targetFile: File): Boolean {
        var fsink: BufferedSink? = null
        return try {
            fsink = targetFile.sink().buffer()
            fsink.writeAll(source)
            true
        } catch (e: Exception) {
            false
        } finally {
            IoUtils.closeQuietly(fsink)
            IoUtils.closeQuietly(source)
        }
    }

    @WorkerThread
    fun writeStreamToPath(inputStream: InputStream, pathName: String): Boolean
    {
        val targetFile = File(pathName)
        // Creates the target and its parent folders first. A directory already at pathName makes
        // this return false.
        if(!ensureFileExists(targetFile)) {
            return false
        }
        return copyStreamToFile(inputStream,targetFile)
    }

    @WorkerThread
    fun writeSourceWithResult(source: Source, targetFile: File): Result2<Boolean> {
        var fsink: BufferedSink? = null
        return try {
            fsink = targetFile.sink().buffer()
            fsink.writeAll(source)
            Result2.Success(true)
        } catch (e: Exception) {
            Result2.Failure(BaseError(throwable = e))
        } finally {
            IoUtils.closeQuietly(fsink)
            IoUtils.closeQuietly(source)
        }
    }

    @WorkerThread
    fun writeStreamToFile(inputStream: InputStream, targetFile: File): Boolean {
        // The okio wrapper is closed by writeSourceToFile, which also closes the caller's stream.
        return writeSourceToFile(inputStream.source(), targetFile)
    }
}
