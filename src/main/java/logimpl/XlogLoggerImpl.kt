package logimpl

import android.util.Log
import app.im.log.LogSink
import app.im.log.SessionContext
import com.lanlatix.frame.network.NetworkClient
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.oss.IOssService
import com.lanlatix.frame.oss.ossService
import com.tencent.mars.xlog.Xlog

/**
 * The app's log sink (lines go to the xlog files XlogManager opened) and the context LogService
 * uploads them through: the app's OSS service and network client.
 */
class XlogLoggerImpl : LogSink, SessionContext {

    private val xlog = Xlog()

    override fun d(tag: String, msg: String) = xlog.write(Log.DEBUG, tag, msg)

    override fun i(tag: String, msg: String) = xlog.write(Log.INFO, tag, msg)

    override fun e(tag: String, msg: String, throwable: Exception?) =
        xlog.write(Log.ERROR, tag, if (throwable == null) msg else msg + "\n" + Log.getStackTraceString(throwable))

    override val ossClient: IOssService get() = ossService

    override fun reportEvent(tag: String, content: String) = i(tag, content)

    override val levelInfo: NetworkClient get() = NetworkService.instance
}
