/*
 * Checks the JSON helpers. parseStringList gives the list for a JSON string array and null for
 * malformed JSON or a non-array. froJsonErrorNull keeps the requested generic types.
 */
package com.lanlatix.frame.data.json

import com.lanlatix.weparty.module.profile.data.PrivacyAlbumContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GsonJsonTest {

    @Test
    fun albumListParsesAndBadJsonGivesNull() {
        assertEquals(listOf("a.jpg", "b.jpg"), PrivacyAlbumContent("[\"a.jpg\",\"b.jpg\"]").parseStringList())
        assertNull(PrivacyAlbumContent("{not json").parseStringList())
        assertNull(PrivacyAlbumContent("{\"a\":1}").parseStringList())
    }

    @Test
    fun genericMapKeepsItsKeyAndValueTypes() {
        // The Int key 1 and the Long 2L only match if the text key "1" and the value 2 were
        // converted to Int and Long.
        val map = "{\"1\":2}".froJsonErrorNull<Map<Int, Long>>()!!
        assertEquals(2L, map[1])
        assertNull((null as String?).froJsonErrorNull<Map<Int, Long>>())
        assertEquals("{\"1\":2}", map.toJson())
    }
}
