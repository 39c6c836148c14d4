/*
 * Supplies the name of a subfolder under the shared cache directory.
 */
package com.lanlatix.frame.storage.file

interface CacheSubDir {
    fun getSubDir(): String
}
