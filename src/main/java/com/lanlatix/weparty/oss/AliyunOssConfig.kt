package com.lanlatix.weparty.oss

import android.content.Context
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.oss.IOssUrlService
import com.lanlatix.frame.oss.data.OssToken
import com.lanlatix.weparty.App
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.network.NetworkHosts
import app.config6.ApiConfig
import app.im.log.Logger
import kotlinx.coroutines.runBlocking

/**
 * The app's side of AliyunOssService: bucket (region) and endpoint (appKey) from the first OSS host,
 * the CDN host that public file URLs are built on (deviceToken), the signed-in uid ("0" when signed
 * out) and device id that object keys are built from, and the STS token fetched from the server. A debug build
 * takes the endpoint from the debug setting DebugPrefs.ossUrl when it is set.
 */
class AliyunOssConfig : ApiConfig() {
    override val userAgent: String get() = AccountModule.uid.toString()
    override val appKey: String
        get() = DebugPrefs.ossUrl.takeIf { !AppBase.isRelease() && it.isNotEmpty() }
            ?: NetworkHosts.ossHosts.first().substringAfter('.')
    override val region: String get() = NetworkHosts.ossHosts.first().substringBefore('.')
    override val deviceId: String get() = App.instance.deviceIdService.getDeviceId()
    override val deviceToken: String get() = NetworkHosts.cdnHosts.first()
    override val context: Context get() = App.instance

    /** AliyunOssService's compression step (image: getPublicUrl, video: getPrivateUrl), which gives the path to
     *  upload: the file goes as it is. */
    override val sessionProvider: IOssUrlService = object : IOssUrlService {
        override suspend fun getPublicUrl(path: String): Result2<String> = Result2.Success(path)
        override suspend fun getPrivateUrl(path: String): Result2<String> = Result2.Success(path)
    }

    /** Read by the OSS SDK on its own worker thread whenever it needs credentials. */
    override val imageLoader: Result2<OssToken>
        get() = runBlocking {
            when (val result = App.instance.networkService.createService(OssApi::class.java).getStsToken()) {
                is Result2.Success -> result.data.data?.let { Result2.Success(it) } ?: Result2.Failure(CommonDataNullError())
                is Result2.Failure -> result
            }
        }

    override fun logTagged(tag: String, message: String) = Logger.i(tag, message)

    override fun log(message: String) = Logger.i("tag_oss", message)
}
