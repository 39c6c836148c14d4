/*
 * Receives the outcome of one share attempt: cancellation, success on a channel, or failure with
 * an optional code and message.
 */
package com.lanlatix.frame.share

import com.lanlatix.frame.share.data.ShareChannel

interface ShareCallback {

    fun onShareCancelled()

    fun onShareSucceeded(shareChannel: ShareChannel)

    fun onShareFailed(shareChannel: ShareChannel, errorCode: Int = 0, message: String? = null)
}
