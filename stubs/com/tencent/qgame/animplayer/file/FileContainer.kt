// Stand-in piece of the VAP alpha-video player (com.tencent.qgame.animplayer, not served): random access to
// an animation file, as the config parser reads it.
package com.tencent.qgame.animplayer.file

import java.io.File
import java.io.RandomAccessFile

class FileContainer(val file: File) {
    private var access: RandomAccessFile? = null

    fun startRandomRead() {
        access = RandomAccessFile(file, "r")
    }

    fun read(b: ByteArray, off: Int, len: Int): Int = access!!.read(b, off, len)

    fun skip(pos: Long) {
        access!!.seek(access!!.filePointer + pos)
    }

    fun closeRandomRead() {
        access?.close()
        access = null
    }
}
