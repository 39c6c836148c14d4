/*
 * A Room DAO over wenext_stat_data. queryEarliest and deleteEarliest order rows by ascending id,
 * so they read and trim the lowest ids first.
 */
package statdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.stat.WeNextEventRecord

/**
 * The stat queue in WeNextStatDatabase, read and trimmed oldest first.
 */
@Dao
interface StatDao {
    @Insert
    fun insert(record: WeNextEventRecord)

    @Query("SELECT * FROM wenext_stat_data ORDER BY id ASC LIMIT :limit")
    fun queryEarliest(limit: Int): List<WeNextEventRecord>

    @Query("DELETE FROM wenext_stat_data WHERE id IN (:ids)")
    fun deleteByIds(ids: List<Long>)

    @Query("SELECT COUNT(*) FROM wenext_stat_data")
    fun getTotalCount(): Int

    /**
     * Returns the number of rows removed. A count above the row count empties the table.
     */
    @Query("DELETE FROM wenext_stat_data WHERE id IN (SELECT id FROM wenext_stat_data ORDER BY id ASC LIMIT :count)")
    fun deleteEarliest(count: Int): Int

    @Query("DELETE FROM wenext_stat_data")
    fun deleteAll()
}
