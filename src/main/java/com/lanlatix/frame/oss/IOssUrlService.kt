/*
 * Suspend lookups that map a storage path to a public or private URL.
 */
package com.lanlatix.frame.oss

import com.lanlatix.frame.base.Result2

interface IOssUrlService {
    suspend fun getPublicUrl(path: String): Result2<String>
    suspend fun getPrivateUrl(path: String): Result2<String>
}
