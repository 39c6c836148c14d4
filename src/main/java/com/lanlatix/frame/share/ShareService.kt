/*
 * Declares the sharing operations. It builds a share link for a deep link, either as a suspending
 * call or with a result callback. It sends links, remote images or local images to a chosen
 * ShareChannel. Share outcomes arrive through ShareCallback, and onActivityResult is where the
 * host hands over activity results.
 */
package com.lanlatix.frame.share

import android.app.Activity
import android.content.Intent
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.share.data.DynamicLinkType
import com.lanlatix.frame.share.data.ShareChannel

interface ShareService {

    /**
     * @param link 深度连接url
     * @param title 标题文字
     * @param description 描述文字
     * @param imageUrl 图片url
     * @param text 分享文字
     * @param type 深度连接的子类型, 默认为`NORMAL`
     */
    suspend fun generalShareLink(
        activity: Activity,
        link: String,
        title: String,
        description: String,
        imageUrl: String,
        text: String,
        suffixLength: Int = 0,
        type: DynamicLinkType = DynamicLinkType.NORMAL,
        shortLink: Boolean = false
    ): Result2<String>

    /**
     * Callback form of generalShareLink, with the same defaults; onResult receives a plain String
     * rather than a Result2.
     */
    fun generalShareLinkAsync(
        activity: Activity,
        link: String,
        title: String,
        description: String,
        imageUrl: String,
        text: String,
        suffixLength: Int = 0,
        type: DynamicLinkType = DynamicLinkType.NORMAL,
        shortLink: Boolean = false,
        onResult: (String) -> Unit
    )

    fun shareLink(
        activity: Activity,
        shareChannel: ShareChannel,
        link: String,
        title: String,
        callback: ShareCallback
    )

    fun shareImageUrl(
        activity: Activity,
        shareChannel: ShareChannel,
        imageUrl: String,
        callback: ShareCallback
    )

    fun shareLocalImage(
        activity: Activity,
        shareChannel: ShareChannel,
        localPath: String,
        text: String,
        callback: ShareCallback
    )

    /**
     * Called from the host activity's onActivityResult so that results meant for share channels
     * can reach them.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
