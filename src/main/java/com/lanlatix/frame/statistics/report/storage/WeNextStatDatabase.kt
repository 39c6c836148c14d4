/*
 * Abstract Room database that provides the StatDao for stored statistics.
 */
package com.lanlatix.frame.statistics.report.storage

import androidx.room.RoomDatabase
import statdao.StatDao

abstract class WeNextStatDatabase: RoomDatabase() {
    abstract fun getStatDao(): StatDao
}
