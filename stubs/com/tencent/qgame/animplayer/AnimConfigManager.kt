// Stand-in piece of the VAP alpha-video player (com.tencent.qgame.animplayer, not served): reads an MP4's
// top-level box headers (4-byte big-endian size, 4-byte type) and the JSON config VAP keeps in its "vapc" box.
package com.tencent.qgame.animplayer

import com.tencent.qgame.animplayer.file.FileContainer
import com.tencent.qgame.animplayer.mix.Resource
import org.json.JSONObject

object AnimConfigManager {

    class BoxHead(val length: Int, val type: String)

    /** The header in the first 8 bytes of [head], or null when there are fewer. */
    fun parseBoxHead(head: ByteArray): BoxHead? {
        if (head.size < 8) return null
        var length = 0
        for (i in 0 until 4) length = (length shl 8) or (head[i].toInt() and 0xff)
        return BoxHead(length, String(head, 4, 4, Charsets.US_ASCII))
    }

    /** The config in the file's "vapc" box, or null when it has none. */
    fun parseVapc(file: FileContainer): AnimConfig? {
        val info = readVapc(file)?.getJSONObject("info") ?: return null
        return AnimConfig(info.optInt("w"), info.optInt("h"), info.optInt("fps"), info.optInt("f"))
    }

    /** The replaceable sources the "vapc" config lists ("src": srcTag, srcType). */
    fun parseSources(file: FileContainer): List<Resource> {
        val src = readVapc(file)?.optJSONArray("src") ?: return emptyList()
        return (0 until src.length()).map { src.getJSONObject(it) }
            .map { Resource(it.optString("srcTag"), it.optString("srcType")) }
    }

    private fun readVapc(file: FileContainer): JSONObject? {
        file.startRandomRead()
        try {
            val head = ByteArray(8)
            while (file.read(head, 0, 8) == 8) {
                val box = parseBoxHead(head) ?: return null
                if (box.length < 8) return null
                if (box.type == "vapc") {
                    val body = ByteArray(box.length - 8)
                    if (file.read(body, 0, body.size) != body.size) return null
                    return JSONObject(String(body, Charsets.UTF_8))
                }
                file.skip((box.length - 8).toLong())
            }
            return null
        } finally {
            file.closeRandomRead()
        }
    }
}
