/*
 * Extracts ZIP archives into a directory, builds ZIP archives from files or directory trees, and
 * inflates gzip bytes into text. When building, zipPath and zipFiles open the output streams.
 * compressEntry sends directories to compressDir and files to compressFile, and compressDir calls
 * compressEntry again for each child that acceptFile admits, extending the in-archive path. unzip
 * walks the entries and hands each file entry to extractEntry. Most failures are logged and
 * swallowed; unzip reports them by returning false.
 */
package com.lanlatix.frame.util

import android.util.Log

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.regex.Pattern
import java.util.zip.CRC32
import java.util.zip.CheckedOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

import okio.Buffer
import okio.ByteString
import okio.GzipSource
import okio.buffer
import okio.use

object ZipUtil {

    /**
     * 解压指定的ZIP文件到目录
     * @param zipFile: 要解压的ZIP文件
     * @param dstDir: 要解压到的目标目录
     * @return 解压成功，则返回"true"
     */
    @Suppress("SpellCheckingInspection")
    fun unzip(
        zipFile: File?,
        dstDir: File?,
    ): Boolean {
        if (zipFile == null || !zipFile.exists() || dstDir == null) return false
        // The target goes to FileUtils.recreateDirectory before the archive is opened, so this
        // happens even if opening then fails.
        FileUtils.recreateDirectory(dstDir)

        var zipSource: ZipFile? = null
        try {
            zipSource = ZipFile(zipFile.absolutePath)
            val entries = zipSource.entries()
            if (entries != null) {
                while (entries.hasMoreElements()) {
                    val zipEntry = entries.nextElement()
                    // An entry name containing "../" aborts the whole extraction; the catch below
                    // turns that into false.
                    if (zipEntry.name.contains("../")) {
                        throw Exception("Unsafe zip file!")
                    }
                    // Directory entries only create folders; extractEntry makes missing parents
                    // itself, so archives lacking such entries still extract.
                    if (zipEntry.isDirectory) {
                        val file = File(dstDir, zipEntry.name)
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        continue
                    }
                    // extractEntry closes this stream and rethrows its failures, so one bad entry
                    // ends the loop with false, keeping files already written.
                    zipSource.getInputStream(zipEntry)?.let {
                        extractEntry(it, zipEntry, dstDir)
                    }
                }
            }
            return true
        } catch (e: Exception) {
            Log.e("unzip", "catch exception", e)
        } finally {
            zipSource.closeQuietly()
        }
        return false
    }

    /**
     * 压缩文件
     * @param file: 输入文件
     * @param zos: 压缩输出流
     * @param basedir
     */
    @Suppress("SpellCheckingInspection")
    fun compressFile(
        file: File,
        zos: ZipOutputStream,
        basedir: String
    ) {
        if (!file.exists()) return

        var bis: BufferedInputStream? = null
        try {
            bis = BufferedInputStream(FileInputStream(file))
            // The name is basedir plus the file name, e.g. "logs/" and a.txt give "logs/a.txt", so
            // basedir must be empty or end with a slash.
            val entry = ZipEntry("$basedir${file.name}")
            zos.putNextEntry(entry)
            val bufferSize = 1024
            val data = ByteArray(bufferSize)
            var count = bis.read(data, 0, bufferSize)
            while (count != -1) {
                zos.write(data, 0, count)
                count = bis.read(data, 0, bufferSize)
            }
        } catch (e: Exception) {
            // Errors are only logged, so a caller looping over files continues with the next one.
            Log.e("compressFile", "catch exception", e)
        } finally {
            bis.closeQuietly()
        }
    }

    /**
     * 压缩Entry
     * @param entry 输入文件
     * @param zos: 压缩输出流
     * @param basedir: zip中的基础路径
     * @param prefix: 压缩包内文件前缀，表示只匹配包含此前缀文件，其它被忽略
     * @param filter: java标准的文件过滤器
     * @param filterReg: 文件名匹配正则，满足此正则表达式才过滤
     */
    @Suppress("SpellCheckingInspection")
    fun compressEntry(
        entry: File,
        zos: ZipOutputStream,
        basedir: String,
        prefix: String?,
        filter: FileFilter?,
        filterReg: String?
    ) {
        if (entry.isDirectory) {
            // Anything not a directory, even a missing path, goes to compressFile, which returns
            // early when the file does not exist.
            compressDir(entry, zos, basedir, prefix, filter, filterReg)
        } else {
            compressFile(entry, zos, basedir)
        }
    }

    /**
     * 将gzip压缩的ByteString解压为字符串，失败返回null
     */
    @Suppress("SpellCheckingInspection")
    fun unzipToString(bs: ByteString): String? {
        return try {
            // The bytes are copied into an in-memory Buffer, inflated and read fully as UTF-8; a
            // bad gzip header or truncated data throws IOException and gives null.
            GzipSource(Buffer().write(bs)).use { gzipSource ->
                gzipSource.buffer().use { source ->
                    source.readUtf8()
                }
            }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * 将输入文件列表压缩为ZIP
     * @param files: 将要压缩的输入文件列表
     * @param zipFile: 输出的zip
     */
    @Suppress("SpellCheckingInspection")
    fun zipFiles(files: List<File>, zipFile: File) {
        var out: ZipOutputStream? = null
        var cos: CheckedOutputStream? = null
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(zipFile)
            cos = CheckedOutputStream(fos, CRC32())
            out = ZipOutputStream(cos)
            val size = files.size
            for (i in 0 until size) {
                // Each item becomes a top-level entry with no prefix, filter or regex, so a
                // directory contributes its full tree.
                compressEntry(files[i], out, "", null, null, null)
            }
        } catch (e: Exception) {
            Log.e("compress", "catch exception", e)
        } finally {
            // Closing the ZipOutputStream first finishes the archive and writes its remaining
            // bytes through the CRC stream to the file.
            out.closeQuietly()
            cos.closeQuietly()
            fos.closeQuietly()
        }
    }

    /**
     * 压缩文件目录
     * @param dir: 输入目录
     * @param zos: 压缩输出流
     * @param basedir
     * @param prefix: 压缩包内文件前缀，表示只匹配包含此前缀文件，其它被忽略
     * @param filter: java标准的文件过滤器
     * @param filterReg: 文件名匹配正则，满足此正则表达式才过滤
     */
    fun compressDir(
        dir: File,
        zos: ZipOutputStream,
        basedir: String,
        prefix: String?,
        filter: FileFilter?,
        filterReg: String?
    ) {
        if (!dir.exists()) return

        // A null or empty regex disables the pattern check; otherwise it is compiled once per
        // directory visited.
        val p = if (filterReg.isNullOrEmpty()) null else Pattern.compile(filterReg)
        // Subdirectories are filtered too, so one failing the prefix, filter or regex is dropped
        // with its whole subtree; a null listing writes nothing.
        val files = dir.listFiles { _, name -> acceptFile(prefix, filter, p, dir, name) } ?: return
        val size = files.size
        for (i in 0 until size) {
            // Children get this directory's name appended, e.g. zipping /data/logs yields
            // "logs/a.txt" and "logs/x/b.txt"; no entry is written for a directory itself, so
            // empty folders are omitted.
            compressEntry(files[i], zos, "$basedir${dir.name}/", prefix, filter, filterReg)
        }
    }

    /**
     * 从输入流中提取文件
     * @param isStream：输入流，这里是压缩包文件输入流
     * @param zipEntry：压缩包文件
     * @param dstDir：目标目录
     */
    private fun extractEntry(
        isStream: InputStream,
        zipEntry: ZipEntry,
        dstDir: File,
    ) {
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        try {
            if (zipEntry.name.contains("../")) {
                throw Exception("Unsafe zip file!")
            }
            val extractedFile = File(dstDir, zipEntry.name)
            // Parents are made here since directory entries may be absent or come after the files
            // inside them.
            if (extractedFile.parentFile != null && !extractedFile.parentFile.exists()) {
                extractedFile.parentFile?.mkdirs()
            }
            fos = FileOutputStream(extractedFile)
            bos = BufferedOutputStream(fos)
            val data = ByteArray(1024)
            var count = isStream.read(data)
            while (count != -1) {
                bos.write(data, 0, count)
                count = isStream.read(data)
            }
            bos.flush()
        } catch (e: Exception) {
            Log.e("readZipSubFile", "catch exception", e)
            // Rethrown after logging so that unzip stops and returns false.
            throw e
        } finally {
            bos.closeQuietly()
            fos.closeQuietly()
            isStream.closeQuietly()
        }
    }

    /**
     * 压缩文件或文件夹srcPathName到zipFile一个ZIP的文件中
     * @param srcPathName: 要压缩的文件或文件夹路径
     * @param zipFile: 目标zip文件
     * @param prefix: 压缩包内文件前缀，表示只匹配包含此前缀文件，其它被忽略
     * @param filter: java标准的文件过滤器
     * @param filterReg: 文件名匹配正则，满足此正则表达式才过滤
     */
    @Suppress("SpellCheckingInspection")
    fun zipPath(
        srcPathName: String,
        zipFile: String,
        prefix: String?,
        filter: FileFilter?,
        filterReg: String?
    ) {
        val aimPath = File(srcPathName)
        if (!aimPath.exists()) return
        var out: ZipOutputStream? = null
        var fileOutputStream : FileOutputStream? = null
        var cos : CheckedOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(zipFile)
            cos = CheckedOutputStream(fileOutputStream, CRC32())
            out = ZipOutputStream(cos)
            // An empty basedir makes a source directory's name the archive's top folder and puts a
            // single file at the root.
            compressEntry(aimPath, out, "", prefix, filter, filterReg)
        } catch (e: Exception) {
            Log.e("compress", "catch exception", e)
        } finally {
            out.closeQuietly()
            cos.closeQuietly()
            fileOutputStream.closeQuietly()
        }
    }

    /**
     * 接收指定格式的文件
     * @param startString：文件名前缀限制，nullable
     * @param filter：使用filter过滤文件，nullable
     * @param filterReg：文件名匹配正则，满足此正则表达式才过滤
     * @param file：父目录
     * @param name：文件名
     * @return：true：接受此文件
     */
    private fun acceptFile(startString: String?, filter: FileFilter?, filterReg: Pattern?, file: File, name: String): Boolean {
        // A null prefix skips this check; e.g. prefix "log" accepts "log_1.txt" but rejects
        // "app.log".
        if (startString != null && !name.startsWith(startString)) {
            return false
        }
        // A null filter passes, since the safe call yields null rather than false; the filter sees
        // the full child path.
        if (filter?.accept(File(file, name)) == false) {
            return false
        }
        // The regex must match the entire name, not just part of it.
        return filterReg == null || filterReg.matcher(name).matches()
    }
}
