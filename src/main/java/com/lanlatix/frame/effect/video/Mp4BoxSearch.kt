/*
 * Walks the top-level boxes of an MP4 file by reading each 8-byte header and jumping over the
 * body, reporting whether, or which, of the requested box types appears. Both searches treat a
 * missing file, a read failure or an unparsable header as no match, and they close the file in
 * every case.
 */
package com.lanlatix.frame.effect.video

import com.lanlatix.frame.util.closeQuietly
import com.tencent.qgame.animplayer.AnimConfigManager
import java.io.File
import java.io.RandomAccessFile

object Mp4BoxSearch {

/**
 * 判断是否包含 box
 */
fun containsBoxType(path: String, vararg boxTypes: Mp4BoxType): Boolean {
    if (boxTypes.isEmpty()) {
        return false
    }
    val typeSet = boxTypes.map { it.type }.toSet()
    var randomAccessFile: RandomAccessFile? = null
    try {
        randomAccessFile = RandomAccessFile(File(path), "r")
        val headBuf = ByteArray(8)
        // Stops when fewer than 8 header bytes remain; a box of length 24 skips 16 bytes after its
        // header, so nested boxes are never visited.
        while (randomAccessFile.read(headBuf, 0, 8) == 8) {
            val boxHead = AnimConfigManager.parseBoxHead(headBuf)
            if (boxHead == null) {
                break
            }
            if (typeSet.contains(boxHead.type)) {
                return true
            }
            randomAccessFile.skipBytes((boxHead.length - 8L).toInt())
        }
        return false
    } catch (_: Exception) {
        return false
    } finally {
        randomAccessFile.closeQuietly()
    }
}

fun findBoxType(path: String, vararg boxTypes: Mp4BoxType): Mp4BoxType? {
    if (boxTypes.isEmpty()) {
        return null
    }
    // If two arguments share a type, the later one is the value returned.
    val nameMap = boxTypes.associateBy { it.type }
    var randomAccessFile: RandomAccessFile? = null
    try {
        randomAccessFile = RandomAccessFile(File(path), "r")
        val headBuf = ByteArray(8)
        while (randomAccessFile.read(headBuf, 0, 8) == 8) {
            val boxHead = AnimConfigManager.parseBoxHead(headBuf) ?: break
            val sarDatName = nameMap[boxHead.type]
            if (sarDatName != null) {
                return sarDatName
            }
            randomAccessFile.skipBytes((boxHead.length - 8L).toInt())
        }
    } catch (_: Exception) {
        // ignored
    } finally {
        randomAccessFile.closeQuietly()
    }
    return null
}
}
