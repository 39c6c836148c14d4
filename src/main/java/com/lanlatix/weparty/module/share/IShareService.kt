/*
 * Declares the sharing and invite operations that ShareModule forwards to whatever implementation
 * getService() returns. The synchronous members give share text, links, counts, URLs and titles
 * per ShareChannel. The suspend members fetch invite data wrapped in Result2, so every fetch can
 * report Failure instead of a value.
 */
package com.lanlatix.weparty.module.share

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.invite.InviteCodeBindRequest
import app.invite.InviteCodeBindResponse
import app.invite.InviteCodeRequest
import app.invite.InviteCodeResponse
import app.invite.InviteShortUrlReqData
import app.invite.InviteShortUrlRes
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.share.data.ShareChannel
import vap.VapChecker
import socket.ApiResponse

interface IShareService : DynamicService<IShareService> {

    /**
     * 重置当前分享数据
     */
    fun reset()

    /**
     * May return null, as the empty implementation in ShareModule does, so callers must check
     * before using the result.
     */
    fun createShareLauncher(owner: LifecycleOwner): VapChecker?

    /**
     * 分享链接
     */
    fun shareLink(channel: ShareChannel, link : String)

    /**
     * 分享文本
     */
    fun getShareText(): String

    /**
     * 分享次数
     */
    fun getShareCount(channel: ShareChannel):Int

    /**
     * Network calls return Result2, so callers must handle Failure, including when the feature is
     * unavailable.
     */
    suspend fun fetchShareLinkInfo(request: InviteCodeBindRequest): Result2<ApiResponse<InviteCodeBindResponse>>

    /**
     * Unlike the other two fetches, the result here is not wrapped in ApiResponse.
     */
    suspend fun fetchShareCard(req:InviteShortUrlReqData): Result2<InviteShortUrlRes>

    /**
     * 邀请信息
     */
    suspend fun fetchShareInfo(req: InviteCodeRequest): Result2<ApiResponse<InviteCodeResponse>>

    /**
     * Falls back to an empty string in ShareModule's empty implementation, so callers should not
     * assume a usable URL.
     */
    fun getShareUrl(channel: ShareChannel): String

    fun getShareTitle(channel: ShareChannel): String

    /**
     * 分享邀请码
     */
    fun shareInvitationCode(activity: FragmentActivity, invitationCode: String)
}
