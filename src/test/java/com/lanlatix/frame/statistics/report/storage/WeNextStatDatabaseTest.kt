/*
 * Exercises the Room database of event records through its DAO. Records are inserted as JSON
 * strings and read back in insertion order. They can be deleted by id or trimmed from the oldest
 * end, and they are still there after the database file is closed and opened again. Each test
 * opens the same named file with main-thread queries allowed, so every DAO call runs synchronously
 * on the test thread.
 */
package com.lanlatix.frame.statistics.report.storage

import androidx.room.Room
import app.stat.WeNextEventRecord
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WeNextStatDatabaseTest {

    /**
     * A named file rather than an in-memory database is what lets the first test close it, reopen
     * it and still see the earlier rows.
     */
    private fun open() = Room.databaseBuilder(
        RuntimeEnvironment.getApplication(), WeNextStatDatabase::class.java, "wenext_stat_db.db"
    ).allowMainThreadQueries().build()

    @Test
    fun storedEventsAreReadBackOldestFirstAfterReopening() {
        val first = open()
        listOf("""{"event_id":"a"}""", """{"event_id":"b"}""", """{"event_id":"c"}""").forEach {
            first.getStatDao().insert(WeNextEventRecord(dataJson = it))
        }
        // Closing before reopening makes the second read go through a new database instance on the
        // same file.
        first.close()

        val db = open()
        val dao = db.getStatDao()
        val earliest = dao.queryEarliest(limit = 2)
        assertEquals(listOf("""{"event_id":"a"}""", """{"event_id":"b"}"""), earliest.map { it.dataJson })
        // Deleting by the two returned ids leaves only the third row, and the larger limit of 50
        // then shows it is all that remains.
        dao.deleteByIds(earliest.map { it.id })
        assertEquals(listOf("""{"event_id":"c"}"""), dao.queryEarliest(limit = 50).map { it.dataJson })
        db.close()
    }

    @Test
    fun deleteEarliestTrimsOnlyTheOldestRowsAndCountsThem() {
        val db = open()
        val dao = db.getStatDao()
        repeat(5) { dao.insert(WeNextEventRecord(dataJson = "e$it")) }
        // With rows e0 to e4, trimming 3 removes e0, e1 and e2 and returns 3, which leaves e3 and
        // e4.
        assertEquals(3, dao.deleteEarliest(3))
        assertEquals(2, dao.getTotalCount())
        assertEquals(listOf("e3", "e4"), dao.queryEarliest(limit = 10).map { it.dataJson })
        // Asking for 10 when only two rows exist removes those two and returns 2, not 10.
        assertEquals(2, dao.deleteEarliest(10))
        dao.deleteAll()
        assertEquals(0, dao.getTotalCount())
        db.close()
    }
}
