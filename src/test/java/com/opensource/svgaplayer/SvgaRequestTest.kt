/*
 * Checks the SVGA request builders: fromUriString, fromAssetPath and fromFile pick a SourceUriType
 * from what they are given, and toSourceInfo turns a request into a SvgaMemoryCacheKey.
 */
package com.opensource.svgaplayer

import com.opensource.svgaplayer.control.SvgaMemoryCacheKey
import com.opensource.svgaplayer.control.fromAssetPath
import com.opensource.svgaplayer.control.fromFile
import com.opensource.svgaplayer.control.fromUriString
import com.opensource.svgaplayer.control.toSourceInfo
import com.opensource.svgaplayer.datasource.SourceUriType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SvgaRequestTest {

    @Test
    fun requestsTakeTheSourceTypeOfTheirUri() {
        // An https URL is network, a bare name given to fromAssetPath is a local asset, and an
        // existing temp file is a local file.
        assertEquals(SourceUriType.SOURCE_TYPE_NETWORK, "https://cdn.test/gift.svga".fromUriString()!!.uriType)
        assertEquals(SourceUriType.SOURCE_TYPE_LOCAL_ASSET, "gift.svga".fromAssetPath()!!.uriType)
        assertEquals(SourceUriType.SOURCE_TYPE_LOCAL_FILE, File.createTempFile("gift", ".svga").fromFile()!!.uriType)
        // A file that does not exist gives no request at all.
        assertEquals(null, File("/no/such/gift.svga").fromFile())
        assertEquals(SourceUriType.SOURCE_TYPE_UNKNOWN, "content://x/gift.svga".fromUriString()!!.uriType)
    }

    @Test
    fun cacheKeyPairsUriWithContextId() {
        val first = "https://cdn.test/gift.svga".fromUriString()!!.apply { contextId = 1 }
        val same = "https://cdn.test/gift.svga".fromUriString()!!.apply { contextId = 1 }
        val otherView = "https://cdn.test/gift.svga".fromUriString()!!.apply { contextId = 2 }
        // Equal URLs with equal contextId give equal keys; contextId 2 gives a different key even
        // though cacheKey is just the URL, so the context only tells keys apart through equality.
        val key: SvgaMemoryCacheKey = first.toSourceInfo()!!
        assertEquals(key, same.toSourceInfo())
        assertNotEquals(key, otherView.toSourceInfo())
        assertEquals("https://cdn.test/gift.svga", key.cacheKey)
    }
}
