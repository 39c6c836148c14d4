/*
 * Holds the settings a network client reads: millisecond timeouts, a retry count and interval, a
 * fixed channel, and the identity and platform values each subclass must supply, along with the
 * LogSink calls.
 */
package app.config6

import android.content.Context
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.oss.IOssUrlService
import com.lanlatix.frame.oss.data.OssToken

abstract class ApiConfig : LogSink{
    open val connectTimeoutMs = 15000
    open val readTimeoutMs = 60000
    open val maxRetries = 5
    open val retryInterval = 2
    /**
     * Not open, so subclasses cannot override it, unlike the values above.
     */
    val channel = "demovendor"
    abstract val userAgent : String
    abstract val appKey:String
    abstract val deviceId:String
    abstract val deviceToken:String
    abstract val context : Context
    abstract val sessionProvider : IOssUrlService
    abstract val imageLoader : Result2<OssToken>
    abstract val region : String
}
