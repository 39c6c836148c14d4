/*
 * Room database base class exposing the ItemListManager accessor.
 */
package com.lanlatix.weparty.storage.db

import androidx.room.RoomDatabase
import app.item.list.ItemListManager

abstract class AppDatabase: RoomDatabase() {

    abstract fun itemListManager(): ItemListManager

}
