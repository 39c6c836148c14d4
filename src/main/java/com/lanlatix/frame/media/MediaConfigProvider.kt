/*
 * Supplies an RtcMediaService as the media configuration through one getter.
 */
package com.lanlatix.frame.media

interface MediaConfigProvider {
    fun getConfig(): RtcMediaService
}
