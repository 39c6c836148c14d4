/*
 * Declares an init step and a lookup that maps any H5Page to a non-null URL string.
 */
package com.lanlatix.weparty.url

interface H5PageUrlProvider {
    fun init()
    fun getUrl(page: H5Page): String
}
