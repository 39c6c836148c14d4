package app.stat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One queued stat event: the event map as JSON, kept until the server accepts its batch.
 */
@Entity(tableName = "wenext_stat_data")
data class WeNextEventRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "data")
    val dataJson: String
)
