/*
 * Tests CacheManager with CloseableImage values built from SVGA entities, whose viewBox determines
 * the size each image reports. The MemoryCacheParams lambda supplies the limits. cache() returns a
 * client reference; once the caller closes that reference the entry becomes exclusive and enters
 * the eviction queue. The listener records each change as key:exclusive.
 */
package app.memcache

import closeable.reference.CloseableReference
import image.CloseableImage
import com.opensource.svgaplayer.SVGAVideoEntity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheManagerTest {

    private fun image(width: Int) = CloseableImage(
        SVGAVideoEntity(JSONObject("""{"movie":{"viewBox":{"width":$width,"height":1}}}"""))
    )

    @Test
    fun releasedEntriesBecomeExclusiveAndTheOldestIsEvictedPastTheQueueLimit() {
        val states = ArrayList<String>()
        // Room for two 40-byte images in the eviction queue.
        val cache = CacheManager<String, CloseableImage>(
            ValueSizer { it.sizeInBytes() }, DefaultCacheConfig(),
            { MemoryCacheParams(1000, 10, 80, 10, 1000) },
        )
        val listener = CacheManager.CacheStateListener<String> { key, exclusive -> states.add("$key:$exclusive") }
        val images = listOf("a", "b", "c").associateWith { image(10) }
        for ((key, img) in images) {
            val ref = CloseableReference.of(img)!!
            val client = cache.cache(key, ref, listener)!!
            // Closing the caller's own reference leaves the client as the only outside holder.
            // Closing the client below makes the entry exclusive and logs key:true.
            ref.close()
            assertSame(img, client.get())
            client.close()
        }
        // The third exclusive image overflows the queue's 80 bytes, so a, the oldest, is evicted,
        // reported as a:false, and closed.
        assertEquals(listOf("a:true", "b:true", "c:true", "a:false"), states)
        assertNull(cache.get("a"))
        assertTrue(images.getValue("a").isClosed())

        // get takes b out of the exclusive state, reported as b:false. b stays open and is counted
        // along with c.
        val b = cache.get("b")!!
        assertSame(images.getValue("b"), b.get())
        assertEquals("b:false", states.last())
        assertFalse(images.getValue("b").isClosed())
        assertEquals(2, cache.getCount())
    }

    @Test
    fun valueLargerThanAnEntryMayBeIsNotCached() {
        val cache = CacheManager<String, CloseableImage>(
            ValueSizer { it.sizeInBytes() }, DefaultCacheConfig(),
            { MemoryCacheParams(1000, 10, 80, 10, 100) },
        )
        // Here the last limit is 100. An image of width 26 is too large for one entry, so cache
        // returns null and nothing is stored.
        assertNull(cache.cache("big", CloseableReference.of(image(26))!!))
        assertEquals(0, cache.getCount())
    }
}
