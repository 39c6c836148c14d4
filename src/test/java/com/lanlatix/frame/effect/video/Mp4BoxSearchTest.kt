/*
 * Builds tiny MP4 files from raw top-level boxes and checks Mp4BoxSearch: findBoxType returns the
 * matching box type or null, containsBoxType tells whether any of the asked types is present, and
 * a missing file gives null.
 */
package com.lanlatix.frame.effect.video

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer

class Mp4BoxSearchTest {

    /**
     * A box is a 4-byte big-endian size that counts its own 8-byte header, then the 4-character
     * type, then the body, so "ftyp" with 8 body bytes is 16 bytes long.
     */
    private fun box(type: String, body: ByteArray) =
        ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()

    private fun mp4(vararg boxes: ByteArray): String {
        val out = ByteArrayOutputStream()
        boxes.forEach { out.write(it) }
        return File.createTempFile("effect", ".mp4").apply { writeBytes(out.toByteArray()) }.path
    }

    @Test
    fun alphaVideoIsToldByItsTopLevelBox() {
        val vap = mp4(box("ftyp", ByteArray(8)), box("mdat", ByteArray(300)), box("vapc", """{"info":{"w":750,"h":1334}}""".toByteArray()))
        val plain = mp4(box("ftyp", ByteArray(8)), box("moov", ByteArray(40)), box("mdat", ByteArray(300)))

        assertEquals(Mp4BoxType.VAP, Mp4BoxSearch.findBoxType(vap, Mp4BoxType.VAP, Mp4BoxType.TC))
        assertTrue(Mp4BoxSearch.containsBoxType(vap, Mp4BoxType.TC, Mp4BoxType.VAP))
        assertFalse(Mp4BoxSearch.containsBoxType(vap, Mp4BoxType.TC))
        assertNull(Mp4BoxSearch.findBoxType(plain, Mp4BoxType.VAP, Mp4BoxType.TC))
        // When no types are asked for, the answer is false.
        assertFalse(Mp4BoxSearch.containsBoxType(plain))
        // A missing file gives null rather than throwing.
        assertNull(Mp4BoxSearch.findBoxType("/no/such/effect.mp4", Mp4BoxType.VAP))
    }
}
