/*
 * Tests the music list DAO reached through AppDatabase.itemListManager on a Room database file in
 * the Robolectric application. Main-thread queries are allowed, so every call runs inline. The
 * first test closes and reopens the same named database to show that items persist and come back
 * newest addTime first. The second test shows that audioId alone decides replacement, update and
 * removal.
 */
package app.item.list

import androidx.room.Room
import app.music.model.MusicItem
import com.lanlatix.weparty.storage.db.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MusicDaoImplTest {

    /**
     * Every call opens the same file name, so a second open sees what an earlier one wrote.
     */
    private fun open() = Room.databaseBuilder(
        RuntimeEnvironment.getApplication(), AppDatabase::class.java, "weparty_app_db"
    ).allowMainThreadQueries().build()

    @Test
    fun musicListIsStoredAndQueriedNewestFirstAfterReopening() {
        val first = open()
        first.itemListManager().addItems(listOf(
            MusicItem(audioId = 1, title = "one", url = "u1", duration = 30, hasAlbumIcon = true, addTime = 100),
            MusicItem(audioId = 2, title = "two", url = "u2", addTime = 300),
            MusicItem(audioId = 3, title = "three", path = "/m/3.mp3", addTime = 200)
        ))
        first.close()

        val db = open()
        val items = db.itemListManager().items
        // addTime 300, 200 and 100 give the order 2, 3, 1.
        assertEquals(listOf(2L, 3L, 1L), items.map { it.audioId })
        assertTrue(items.last().isSameContent(
            MusicItem(audioId = 1, title = "one", url = "u1", duration = 30, hasAlbumIcon = true, addTime = 100)))
        // Item 2 was built without hasAlbumIcon and reads back false.
        assertFalse(items[0].hasAlbumIcon)
        assertEquals("/m/3.mp3", items[1].path)
        db.close()
    }

    @Test
    fun addingAnExistingIdReplacesItAndUpdateAndRemoveMatchById() {
        val db = open()
        val manager = db.itemListManager()
        manager.addItem(MusicItem(audioId = 7, title = "old", addTime = 1))
        // Two inserts with audioId 7: the second replaces the first, leaving one row and no
        // failure.
        manager.addItem(MusicItem(audioId = 7, title = "new", addTime = 2))
        assertEquals(listOf("new"), manager.items.map { it.title })

        manager.addItem(MusicItem(audioId = 8, title = "eight", addTime = 3))
        manager.updateItems(listOf(MusicItem(audioId = 7, title = "renamed", addTime = 5)))
        // renamed has addTime 5, newer than eight's 3, so it is listed first.
        assertEquals(listOf("renamed", "eight"), manager.items.map { it.title })

        // Removal matches the key only; the other fields of the item passed don't matter.
        manager.removeItem(MusicItem(audioId = 8, title = "whatever"))
        // Only audioId is set here, yet the stored item with that id is removed.
        manager.removeItems(listOf(MusicItem(audioId = 7)))
        assertTrue(manager.items.isEmpty())
        db.close()
    }
}
