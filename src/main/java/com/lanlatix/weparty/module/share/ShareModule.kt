/*
 * Gives callers one IShareService entry point, keyed by IShareService::class and the feature name
 * "share". Each method calls requestInstall(), then passes the same arguments to the
 * implementation returned by getService() and hands back its result. emptyService() supplies a
 * fallback whose methods do nothing or return null, empty strings, zero or Result2.Failure.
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
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.share.data.ShareChannel
import vap.VapChecker
import socket.ApiResponse

object ShareModule:BaseDynamicModule<IShareService>(
    IShareService::class
),IShareService{

    /**
     * Every forwarder calls requestInstall() before getService(). Keep that order in any new
     * method so all methods behave alike.
     */
    override fun reset() {
        requestInstall()
        getService().reset()
    }

    /**
     * Can return null when getService() yields the empty implementation.
     */
    override fun createShareLauncher(owner: LifecycleOwner):VapChecker? {
        requestInstall()
        return getService().createShareLauncher(owner)
    }

    override fun shareLink(channel: ShareChannel, link: String) {
        requestInstall()
        getService().shareLink(channel,link)
    }


    override fun getShareText(): String {
        requestInstall()
        return getService().getShareText()
    }

    override fun getShareCount(channel: ShareChannel): Int {
        requestInstall()
        return getService().getShareCount(channel)
    }

    /**
     * Returns the fixed feature name "share" to BaseDynamicModule.
     */
    override fun getFeatureName(): String {
        return "share"
    }

    /**
     * Passes the request through unchanged. Failure comes back as a value, not as an exception.
     */
    override suspend fun fetchShareLinkInfo(request: InviteCodeBindRequest):
            Result2<ApiResponse<InviteCodeBindResponse>> {
        requestInstall()
        return getService().fetchShareLinkInfo(request)
    }

    override suspend fun fetchShareCard(req: InviteShortUrlReqData): Result2<InviteShortUrlRes> {
        requestInstall()
        return getService().fetchShareCard(req)
    }

    override suspend fun fetchShareInfo(req: InviteCodeRequest):
            Result2<ApiResponse<InviteCodeResponse>> {
        requestInstall()
        return getService().fetchShareInfo(req)
    }

    override fun getShareUrl(channel: ShareChannel): String {
        requestInstall()
        return getService().getShareUrl(channel)
    }

    override fun getShareTitle(channel: ShareChannel): String {
        requestInstall()
        return getService().getShareTitle(channel)
    }

    override fun shareInvitationCode(activity: FragmentActivity, invitationCode: String) {
        requestInstall()
        getService().shareInvitationCode(activity, invitationCode)
    }

    /**
     * Builds the no-op fallback. Void methods do nothing, strings are empty, the share count is 0
     * and the launcher is null.
     */
    override fun emptyService(): IShareService {
            return object : IShareService{
                override fun reset() {
                }

                override fun createShareLauncher(owner: LifecycleOwner): VapChecker? {
                    return null
                }

                override fun shareLink(channel: ShareChannel, link: String) {

                }

                override fun getShareText(): String {
                    return ""
                }

                override fun getShareCount(channel: ShareChannel): Int {
                    return 0
                }

                /**
                 * Each network call returns Failure(AABModuleNotInitError) rather than throwing,
                 * which keeps the Result2 contract in IShareService.
                 */
                override suspend fun fetchShareLinkInfo(request: InviteCodeBindRequest): Result2<ApiResponse<InviteCodeBindResponse>> {
                    return Result2.Failure(AABModuleNotInitError())
                }

                override suspend fun fetchShareCard(req: InviteShortUrlReqData): Result2<InviteShortUrlRes> {
                    return Result2.Failure(AABModuleNotInitError())
                }

                override suspend fun fetchShareInfo(req: InviteCodeRequest): Result2<ApiResponse<InviteCodeResponse>> {
                    return Result2.Failure(AABModuleNotInitError())
                }

                override fun getShareUrl(channel: ShareChannel): String {
                    return ""
                }

                override fun getShareTitle(channel: ShareChannel): String {
                    return ""
                }

                override fun shareInvitationCode(activity: FragmentActivity, invitationCode: String) {
                }

                /**
                 * Returns null, so this fallback exposes no inner service of its own.
                 */
                override fun getService(): IShareService? {
                    return null
                }
            }
        }
}
