package com.lanlatix.frame.download

import java.io.RandomAccessFile
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Opens path in "rw" mode on first use, creating the file if absent.
 */
class SafeRandomAccessFile(val path: String) {

    private val rafLazy = lazy { RandomAccessFile(path, "rw") }
    val randomAccessFile: RandomAccessFile by rafLazy

    private val lockLazy = lazy { ReentrantLock() }
    val lock: ReentrantLock by lockLazy

    /**
     * Each call holds the lock alone, so a seek then write pair can interleave with other
     * threads.
     */
    internal fun seek(position: Long) {
        lock.withLock {
            randomAccessFile.seek(position)
        }
    }

    internal fun write(bytes: ByteArray, offset: Int, length: Int) {
        lock.withLock {
            randomAccessFile.write(bytes, offset, length)
        }
    }

    // 原子操作：写入一个 Long 类型的值到指定位置
    fun writeLongAt(position: Long, value: Long) {
        lock.withLock {
            randomAccessFile.seek(position)
            randomAccessFile.writeLong(value)
        }
    }
}
