/*
 * Abstracts storage access by supplying a FileService, and named SharedPreferences with a fallback
 * supplier given by the caller.
 */
package com.lanlatix.frame.storage

import android.content.SharedPreferences
import com.lanlatix.frame.storage.file.FileService

interface StorageProvider {
    fun getStorageFile(): FileService

    fun getSharedPreferences(name: String, mode: Int, fallback: () -> SharedPreferences): SharedPreferences
}
