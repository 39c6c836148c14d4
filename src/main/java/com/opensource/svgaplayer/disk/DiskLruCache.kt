/*
 * Tracks the files stored in one directory and deletes the least recently used expired ones once
 * their total size passes the policy limit. A text journal in the same directory records INSERT,
 * APPLY and DELETE lines. On construction, `initialize` replays the journal, or rebuilds it by
 * scanning the files, into the access-ordered `lruEntries` map and then sums the sizes. Every
 * `insert`, `apply`, `delete` and cleanup runs on one shared single-thread executor, after the
 * `initialize` task queued by the constructor. Each of these calls writes its journal line,
 * updates the map and `size`, and queues a cleanup that trims the cache and compacts the journal
 * when redundant lines pile up.
 */
package com.opensource.svgaplayer.disk

import android.os.SystemClock
import androidx.annotation.WorkerThread
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.runOnUiThread
import app.concurrent.NamedThreadFactory
import svga.support.FileSizeUtils
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.appendingSink
import okio.buffer
import okio.sink
import okio.source

/**
 * LRU disk cache for the files in [directory], tracked by a journal file.
 * */
@Suppress("PrivatePropertyName")
class DiskLruCache(
    dir: File,
    strategy: CachePolicy
) {
    /**
     * One tracked file: its name as key, the time in ms it was last inserted or applied, and its
     * byte size; ordering looks only at `lastModifyTime`, so sorting puts the oldest first.
     */
    class Entry : Comparable<Entry> {

        val key: String

        var lastModifyTime: Long

        var size: Long = 0
            private set

        constructor(key: String, lastModifyTime: Long) {
            this.key = key
            this.lastModifyTime = lastModifyTime
        }

        constructor(key: String, lastModifyTime: Long, size: Long) {
            this.key = key
            this.lastModifyTime = lastModifyTime
            this.size = size
        }

        /**
         * Parses the size field of an INSERT line; text such as "12a" becomes an IOException,
         * which reaches `initialize`, and that makes it rebuild the journal from the files.
         */
        fun setSize(str: String) {
            try {
                size = str.toLong()
            } catch (e: NumberFormatException) {
                throw IOException("unexpected size $str")
            }
        }

        /**
         * Times 100 and 200 give -1 for the first, so it sorts ahead; equal times give 0.
         */
        override fun compareTo(other: Entry): Int {
            val otherTime = other.lastModifyTime
            val selfTime = lastModifyTime
            return if (otherTime == selfTime) {
                0
            } else if (otherTime > selfTime) {
                -1
            } else {
                1
            }
        }

        override fun toString(): String {
            return "Entry{" +
                    "key='" + key + '\''.toString() +
                    ", lastModifyTime=" + lastModifyTime +
                    ", size=" + size +
                    '}'.toString()
        }
    }

    /**
     * Called on the UI thread by `notifyDeleted`, which only eviction in `removeEntry` triggers;
     * `delete` does not notify.
     */
    interface DeleteListener {
        fun onDeleted(key: String)
    }

    /**
     * Wraps the appending journal sink so that a write error only flags `needsRebuild` on the
     * owning cache through the `onError` hook.
     */
    private class FaultHidingSink(delegate: Sink, val cache: DiskLruCache) :
        ErrorSuppressingSink(delegate) {
        override fun onError(e: IOException) {
            cache.needsRebuild = true
        }
    }

    /**
     * Holds both the cached files, named exactly by their keys, and the three journal files.
     */
    val directory: File

    /**
     * The journal file.
     */
    private var journalFile: File

    /**
     * `rebuildJournal` and `buildJournalFromFiles` write this file first and rename it over
     * `journalFile` only after it is complete.
     */
    private var journalFileTmp: File

    /**
     * Holds the previous journal during that rename; `initialize` restores it when `journalFile`
     * is missing.
     */
    private var journalFileBackup: File

    /**
     * Cache policy.
     */
    private var strategy: CachePolicy

    /**
     * Counts journal lines beyond one per live entry; each APPLY, DELETE, eviction or re-INSERT of
     * a known key adds one, and `shouldCompact` reads it.
     */
    private var redundantCount = 0

    /**
     * Set by `FaultHidingSink` or a failed `buildJournalFromFiles`, and cleared after a successful
     * rewrite.
     */
    private var needsRebuild = false

    /**
     * Volatile so the check in `initialize` sees the value written by an earlier run.
     */
    @Volatile
    private var initialized = false

    /**
     * Set when journal compaction in the cleanup task throws.
     */
    private var cleanupFailed = false

    /**
     * Running byte total of all entry sizes; kept up to date by each mutation and recomputed by
     * `recalculateSize` after the map is reloaded.
     */
    private var size: Long = 0L

    /**
     * LinkedHashMap in access order (true: access order)
     * key -> fileName
     * value -> entry
     */
    private val lruEntries = LinkedHashMap<String, Entry?>(0, 0.75f, true)

    /**
     * Iterated on the UI thread in `notifyDeleted`.
     */
    private val deleteListeners = ArrayList<DeleteListener>()

    /**
     * Trims first, so the DELETE lines written by evictions already count in `redundantCount` when
     * the compaction check runs.
     */
    private val cleanupRunnable: () -> Unit = {
        trimToSize()
        try {
            // A compaction failure is only recorded; the old journal stays in place because the
            // rename steps are skipped.
            if (shouldCompact()) {
                // Writing
                rebuildJournal()
                // reset
                redundantCount = 0
            }
        } catch (e: IOException) {
            cleanupFailed = true
        }
    }

    /**
     * The directory is created right away, but the journal is loaded later on the executor, so the
     * constructor returns before any entries are known.
     */
    init {
        if (!dir.exists()) {
            dir.mkdirs()
        }

        this.directory = dir

        this.strategy = strategy

        // The journal file is used to record which files are cached.
        // Each line is "DELETE/INSERT/APPLY ${keyLength} ${fileName} ${time}", INSERT lines end with " ${size}".
        this.journalFile = File(dir, "s_journal")

        // The temporary journal is used when compacting the journal file.
        journalFileTmp = File(dir, "s_journal.tmp")

        // Only exists between the two renames of a journal rewrite.
        journalFileBackup = File(dir, "s_journal.bkp")

        // Queued first on the FIFO single-thread executor, so every later call on this instance
        // runs after loading.
        execute {
            initialize()
        }
    }

    // region ------------------------------------ 触发消息通知 ------------------------------------

    private fun notifyDeleted(key: String) {
        // Logged on the calling background thread; the listeners then run later on the UI thread.
        log("notifyDeleted key:%s", key)
        // Posted to the UI thread, so listeners run after the file and the map entry are already
        // gone.
        runOnUiThread {
            for (listener in deleteListeners) {
                listener.onDeleted(key)
            }
        }
    }

    // endregion ------------------------------------ 触发消息通知 ------------------------------------

    // region ---------------------------------------- 文件操作 ---------------------------------------

    fun getFileIfExists(key: String): File? {
        // Checks only the file system; it neither reads `lruEntries` nor changes its access order.
        val file = File(directory, key)
        return if (!file.exists()) null else file
    }

    /**
     * Parses "CMD keyLen key time [size]". For "INSERT 5 a.svg 100 42", firstSpace is 6, the
     * length "5" gives the key "a.svg", the time is "100" and the size is "42". The explicit
     * length lets keys contain spaces.
     */
    @WorkerThread
    private fun readJournalLine(line: String) {
        val firstSpace = line.indexOf(' ')
        if (firstSpace == -1) {
            throw IOException("unexpected journal line: $line")
        }

        val keyBegin = firstSpace + 1
        val keyLenBegin = keyBegin
        // The search starts after the command, so this is the space that ends the key length; a
        // missing space gives -1, and `substring` turns that into the IOException below.
        var secondSpace = line.indexOf(' ', keyBegin)
        val keyNameLen = try {
            line.substring(keyLenBegin, secondSpace).toInt()
        } catch (e: NumberFormatException) {
            throw IOException("unexpected key len")
        } catch (e: StringIndexOutOfBoundsException) {
            throw IOException("string index out of bounds")
        }

        val keyNameBegin = secondSpace + 1
        val keyNameEnd = keyNameBegin + keyNameLen

        // Skips the single space that follows the key.
        val lastModifySpace = keyNameEnd + 1
        // A result of -1 means there is no size field, so the time runs to the end of the line.
        var thirdSpace = line.indexOf(' ', lastModifySpace)

        val key = try {
            line.substring(keyNameBegin, keyNameEnd)
        } catch (e: StringIndexOutOfBoundsException) {
            throw IOException("string index out of bounds")
        }

        val lastModifyTime = try {
            if (thirdSpace == -1) {
                line.substring(lastModifySpace).toLong()
            } else {
                line.substring(lastModifySpace, thirdSpace).toLong()
            }
        } catch (e: NumberFormatException) {
            throw IOException("unexpected time")
        } catch (e: StringIndexOutOfBoundsException) {
            throw IOException("string index out of bounds")
        }

        val file = File(directory, key)
        // A line whose file no longer exists is ignored, whatever its command, and leaves the map
        // as it was for that key.
        if (!FileSizeUtils.exists(file)) {
            // 可能出现了其他情况，导致文件实际上不存在了，那么这里不需要更新内存和日志文件
            return;
        }
        // delete
        if (firstSpace == "DELETE".length && line.startsWith("DELETE")) {
            lruEntries.remove(key)
            return
        }
        // store in memory
        var entry = lruEntries[key]
        if (entry == null) {
            // An APPLY for a key not seen before creates an entry with size 0.
            entry = Entry(key, lastModifyTime)
            lruEntries[key] = entry
        } else { // update
            entry.lastModifyTime = lastModifyTime
        }
        // Only INSERT lines that have a fourth field set the size.
        if (thirdSpace != -1 && firstSpace == "INSERT".length && line.startsWith(
                "INSERT"
            )
        ) {
            val fileSizeBegin = thirdSpace + 1
            val fileSize = try {
                line.substring(fileSizeBegin)
            } catch (e: StringIndexOutOfBoundsException) {
                throw IOException("string index out of bounds")
            }
            entry.setSize(fileSize)
        }
    }

    /**
     * The three header lines must match what the rebuild methods write; any other header returns
     * with nothing loaded and no exception.
     */
    @WorkerThread
    private fun readJournal() {
        log("readJournal")
        var source: BufferedSource? = null
        try {
            source = journalFile.source().buffer()
            val magic = source.readUtf8LineStrict()
            val version = source.readUtf8LineStrict()
            val appVersionString = source.readUtf8LineStrict()
            val values = "DiskLruCache" == magic && "1" == version && "" == appVersionString
            if (!values) {
                return
            }

            var lineCount = 0
            while (true) {
                try {
                    // `readUtf8LineStrict` throws EOFException when no newline remains, which ends
                    // the loop.
                    readJournalLine(source.readUtf8LineStrict())
                    lineCount++
                } catch (e: EOFException) {
                    break
                }
            }
            // For example, 10 lines that leave 7 live entries give a count of 3.
            redundantCount = lineCount - lruEntries.size

            // If we ended on a truncated line, rebuild the journal before appending to it.
            if (!source.exhausted()) {
                // Bytes left over mean a last line without a newline; the exception makes
                // `initialize` rebuild from the files.
                throw IOException("readJournal source exhausted")
            }
        } finally {
            FileSizeUtils.closeQuietly(source)
        }
    }

    /**
     * Writes one INSERT line per live entry in the map's access order, least recent first, so
     * replaying it gives the same order. If `openSink` returns null, it returns before replacing
     * anything.
     */
    @WorkerThread
    private fun rebuildJournal() {
        log("rebuildJournal")
        val sink = FileSizeUtils.openSink(journalFileTmp) ?: return
        var writer = sink.buffer()
        try {
            writer.writeUtf8("DiskLruCache").writeByte(10)
            writer.writeUtf8("1").writeByte(10)
            writer.writeByte(10)

            for (entry in lruEntries.values) {
                if (entry == null) continue
                writer.writeUtf8("INSERT").writeByte(32)
                    .writeUtf8("" + entry.key.length).writeByte(32)
                    .writeUtf8(entry.key).writeByte(32)
                    .writeDecimalLong(entry.lastModifyTime).writeByte(32)
                    .writeDecimalLong(entry.size)
                    .writeByte(10)
            }
        } finally {
            // Closed before the renames so the temporary file is complete on disk.
            writer.close()
        }

        // Atomic
        if (FileSizeUtils.exists(journalFile)) {
            // Move the current journal aside, put the new one in place, then drop the backup; a
            // crash between these steps leaves a backup that `initialize` can use.
            FileSizeUtils.rename(journalFile, journalFileBackup)
        }
        FileSizeUtils.rename(journalFileTmp, journalFile)
        FileSizeUtils.delete(journalFileBackup)

        needsRebuild = false
    }

    /**
     * 构建
     */
    private fun buildJournalFromFiles() {
        log("initJournalFromFiles")
        var writer: BufferedSink? = null
        try {
            lruEntries.clear()
            writer = journalFileTmp.sink().buffer()
            writer.writeUtf8("DiskLruCache").writeByte(10)
            writer.writeUtf8("1").writeByte(10)
            writer.writeByte(10)

            val entries = ArrayList<Entry>()
            var files = directory.listFiles()
            if (files.isNullOrEmpty()) {
                // With no files, it returns after clearing the map and before any rename, so
                // `journalFile` is left as it was.
                return
            }
            files.forEach { file ->
                if (file.isFile && !file.name.contains("journal")) {
                    entries.add(Entry(file.name, file.lastModified(), FileSizeUtils.size(file)))
                }
            }
            entries.sort()
            for (entry in entries) {
                writer.writeUtf8("INSERT").writeByte(32)
                    .writeUtf8("" + entry.key.length).writeByte(32)
                    .writeUtf8(entry.key).writeByte(32)
                    .writeDecimalLong(entry.lastModifyTime).writeByte(32)
                    .writeDecimalLong(entry.size)
                    .writeByte(10)
                // Inserting in sorted order makes the oldest file the eldest entry, which is
                // evicted first.
                lruEntries[entry.key] = entry
            }

            // The new journal has exactly one line per entry.
            redundantCount = 0

            // Atomic
            if (FileSizeUtils.exists(journalFile)) {
                FileSizeUtils.rename(journalFile, journalFileBackup)
            }
            FileSizeUtils.rename(journalFileTmp, journalFile)
            FileSizeUtils.delete(journalFileBackup)

            needsRebuild = false
        } catch (e: IOException) {
            log("initJournalFromFiles exception")
            needsRebuild = true
        } finally {
            FileSizeUtils.closeQuietly(writer)
        }
    }

    /**
     * 适用于添加、删除、应用等操作
     */
    private fun newJournalWriter(): BufferedSink {
        // When the journal has vanished, it is regenerated from the files and `size` is recomputed
        // because the map was replaced.
        if (!journalFile.exists()) {
            log("error:journal file not exists, initFromFiles")
            buildJournalFromFiles()
            recalculateSize()
        }
        // Opens in append mode, so each operation adds one line after the existing ones.
        val fileSink = journalFile.appendingSink()
        val faultHidingSink = FaultHidingSink(fileSink, this)
        return faultHidingSink.buffer()
    }

    // endregion -------------------------------------- 文件操作 ----------------------------------------

    // region ------------------------------------- 内部核心方法 -------------------------------------

    private fun removeEntry(entry: Entry, iterator: MutableIterator<MutableMap.MutableEntry<String, Entry?>>) {
        // Deletes the file, lowers `size` and logs a DELETE line. It removes the map entry through
        // the caller's iterator, because `trimToSize` is still iterating `lruEntries` and a direct
        // removal would break that iteration.
        log("removeEntry key:%s", entry)
        val timeMs = System.currentTimeMillis()
        var writer: BufferedSink? = null
        try {
            writer = newJournalWriter()
            val file: File = File(directory, entry.key)
            // delete cache file
            FileSizeUtils.delete(file)
            size -= entry.size
            redundantCount++
            writer.writeUtf8("DELETE").writeByte(32)
                .writeUtf8("" + entry.key.length).writeByte(32)
                .writeUtf8(entry.key).writeByte(32)
                .writeDecimalLong(timeMs).writeByte(10)
            writer.flush()

            // Reached only when the journal write succeeded; on IOException the entry stays in the
            // map.
            iterator.remove()
            notifyDeleted(entry.key)
        } catch (e: IOException) {
        } finally {
            FileSizeUtils.closeQuietly(writer)
        }
    }

    /**
     * Evicts expired entries, oldest first, until the cache fits in maxSize.
     */
    private fun trimToSize() {
        // Walks entries from least to most recently used. It stops at the first one younger than
        // `maxAge`, even if the cache is still over `maxSize`.
        log("trimToSize curSize:%d, maxSize:%d", size, strategy.maxSize)
        val toEvict = lruEntries.iterator()
        while (size > strategy.maxSize && toEvict.hasNext()) {
            // Null values are skipped without being evicted.
            val entryToEvict = toEvict.next().value ?: continue
            // With a `maxAge` of 3000 ms, an entry aged 5000 ms is evicted; the next one, aged
            // 1000 ms, ends the loop.
            if (System.currentTimeMillis() - entryToEvict.lastModifyTime <= strategy.maxAge) {
                log("trim skip %s because not expired", entryToEvict.key)
                break
            }
            removeEntry(entryToEvict, toEvict)
        }
    }

    /**
     * Treats null entries as size 0.
     */
    private fun recalculateSize() {
        size = 0
        for (entry in lruEntries.values) {
            size += entry?.size ?: 0L
        }
    }

    /**
     * Returns true if we should rebuild the journal to remove redundant information.
     * The journal file itself is also redundant in that it contains information that
     * could be reconstructed by scanning all the files in {[directory]}.
     *
     * A simple rule for determining the number of redundant operations is
     * (number of log entries - number of cache files) =
     * number of redundant operations.
     *
     * 随着时间的累积，很可能链日志远远大于文件的大小了，这个时候需要进行合并
     */
    private fun shouldCompact(): Boolean {
        // With 2500 redundant lines and 1000 entries it returns true; with 2500 lines and 3000
        // entries it returns false.
        val redundantOpCount = redundantCount
        return redundantOpCount >= 2000 &&
                redundantOpCount >= lruEntries.size
    }

    // endregion
    // region -------------------------------------- 初始化 -----------------------------------------

    /**
     * Initialize the cache.
     * */
    @WorkerThread
    private fun initialize() {
        // The journal is recovered first, then loaded or rebuilt, then sized, and only then marked
        // initialized.
        if (initialized) return
        log("initialize start %s", SystemClock.elapsedRealtime())

        /*
         * if a backup file exists, merge it with the journal file. If we crashed
         * while compacting the journal file, then the backup file won't exist.
         */
        try {
            // If a rewrite finished its first rename but not its second, the backup is the only
            // journal left and is moved back; if both exist, the backup is stale.
            if (FileSizeUtils.exists(journalFileBackup)) {
                if (FileSizeUtils.exists(journalFile)) {
                    FileSizeUtils.delete(journalFileBackup)
                } else {
                    FileSizeUtils.rename(journalFileBackup, journalFile)
                }
            }
        } catch (e: IOException) {
            log("rename backup file failed")
        }

        if (FileSizeUtils.exists(journalFile)) {
            try {
                readJournal()
            } catch (e: Exception) {
                AppBase.instance.getLogger().i(
                    "[SVGA]_disk_lru_cache",
                    "read journal failed failed dir = " + directory.name,
                )
                buildJournalFromFiles()
            }
        } else {
            buildJournalFromFiles()
        }

        // Needed after both paths, because neither `readJournal` nor `buildJournalFromFiles`
        // updates `size`.
        recalculateSize()

        initialized = true
        log("initialize end %s", SystemClock.elapsedRealtime())
    }

    private fun execute(function: () -> Unit) {
        // The executor is shared by every instance, so tasks from all caches run one at a time in
        // submission order.
        executor.execute(function)
    }

    // endregion ----------------------------------- 初始化 -----------------------------------------

    // region -------------------------------------- 对外方法 -----------------------------------------

    fun delete(key: String) {
        // Logs a DELETE line and forgets the key. The file itself stays on disk and no listener is
        // told.
        log("delete key:%s", key)
        execute {
            if (!lruEntries.containsKey(key)) {
                return@execute
            }
            // A key that maps to null is treated like a missing one.
            val entry = lruEntries[key] ?: return@execute

            val timeMs = System.currentTimeMillis()
            var writer: BufferedSink? = null
            try {
                writer = newJournalWriter()
                // The journal is written before memory changes, so a failed write leaves the map
                // and `size` untouched.
                writer.writeUtf8("DELETE").writeByte(32)
                    .writeUtf8("" + key.length).writeByte(32)
                    .writeUtf8("" + key).writeByte(32)
                    .writeDecimalLong(timeMs).writeByte(10)
                writer.flush()

                size -= entry.size
                lruEntries.remove(key)
                redundantCount++
                scheduleCleanup()
            } catch (e: IOException) {
                // ignore
            } finally {
                FileSizeUtils.closeQuietly(writer)
            }
        }
    }

    /**
     * Marks a tracked key as used now. This moves it to the recent end of the access order and
     * restarts its `maxAge` clock, so `trimToSize` reaches it later.
     */
    fun apply(key: String) {
        log("apply key:%s", key)
        execute {
            // Keys that are not tracked are ignored, and no journal line is written for them.
            if (!lruEntries.containsKey(key)) {
                return@execute
            }
            val timeMs = System.currentTimeMillis()
            var writer: BufferedSink? = null
            try {
                writer = newJournalWriter()

                writer.writeUtf8("APPLY")
                    .writeByte(32)
                    .writeUtf8("" + key.length)
                    .writeByte(32)
                    .writeUtf8("" + key)
                    .writeByte(32)
                    .writeDecimalLong(timeMs)
                    .writeByte(10)
                writer.flush()

                val entry = lruEntries[key] ?: return@execute
                // Readers of the journal see the same time in the APPLY line, so replay gives the
                // same value.
                entry.lastModifyTime = timeMs
                lruEntries[key] = entry

                redundantCount++
                scheduleCleanup()
            } catch (e: IOException) {
                // ignore
            } finally {
                FileSizeUtils.closeQuietly(writer)
            }
        }
    }

    /**
     * Records the file already written under this key, reading its size from disk when the task
     * runs, so the file should be complete before this is called.
     */
    fun insert(key: String) {
        log("insert key:%s", key)
        execute {
            val timeMs = System.currentTimeMillis()
            val logFile = File(directory, key)
            val fileSize = FileSizeUtils.size(logFile)
            var writer: BufferedSink? = null
            try {
                writer = newJournalWriter()
                writer.writeUtf8("INSERT")
                    .writeByte(32)
                    .writeUtf8("" + key.length)
                    .writeByte(32)
                    .writeUtf8(key)
                    .writeByte(32)
                    .writeDecimalLong(timeMs)
                    .writeByte(32)
                    .writeDecimalLong(fileSize)
                    .writeByte(10)
                writer.flush()

                // Re-inserting a known key replaces its old size and makes the previous INSERT
                // line redundant.
                if (lruEntries.containsKey(key)) {
                    val oldValue = lruEntries[key]
                    size -= oldValue?.size ?: 0
                    redundantCount++
                }
                size += fileSize
                // A fresh Entry replaces the old one, so all three fields reflect this insert.
                lruEntries[key] = Entry(key = key, lastModifyTime = timeMs, size = fileSize)

                scheduleCleanup()
            } catch (ignored: IOException) {
            } finally {
                FileSizeUtils.closeQuietly(writer)
            }
        }
    }

    // endregion ----------------------------------- 对外方法 -----------------------------------------

    // region ---------------------------------------- Util ----------------------------------------

    fun scheduleCleanup() {
        // Each call queues its own cleanup behind any pending tasks; calls are not merged.
        execute(cleanupRunnable)
    }

    /**
     * Returns the path for the key whether or not the file exists.
     */
    fun getFile(key: String) = File(directory, key)

    @Suppress("SameParameterValue")
    private fun log(msg: String, vararg args: Any?) {
        AppBase.instance.getLogger().i(
            "[SVGA]_disk_lru_cache",
            String.format(
                "[%s]%s", directory.name, String.format(
                    msg, *args
                )
            )
        )
    }

    // endregion

    companion object {
        /**
         * Single background thread for all journal and file work.
         */
        private val executor = ThreadPoolExecutor(
            0, 1, 10L, TimeUnit.SECONDS,
            LinkedBlockingQueue(), NamedThreadFactory("svga_disk_thread", 5)
        )

        /**
         * Falls back to `DefaultCachePolicy` when no policy is given. A null `config` or path
         * fails at `path!!` with a NullPointerException.
         */
        fun create(config: DiskCacheConfig?): DiskLruCache {
            val path = config?.getPath()
            val policy = config?.policy ?: DefaultCachePolicy()
            return DiskLruCache(path!!, policy)
        }
    }
}
