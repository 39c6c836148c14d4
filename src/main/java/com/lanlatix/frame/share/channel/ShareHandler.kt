/*
 * Defines a share channel with three ways to start a share, each reporting through a
 * ShareCallback. It also has onActivityResult, which the host must forward.
 */
package com.lanlatix.frame.share.channel

import android.app.Activity
import android.content.Intent
import com.lanlatix.frame.share.ShareCallback

/**
 * 分享渠道处理器
 */
interface ShareHandler {
    fun shareLink(activity: Activity, link: String, callback: ShareCallback)

    fun shareImageText(activity: Activity, imageUrl: String, text: String, callback: ShareCallback)

    fun shareImage(activity: Activity, localPath: String, text: String, callback: ShareCallback)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

}
