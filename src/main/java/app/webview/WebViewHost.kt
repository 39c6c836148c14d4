package app.webview

import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import androidx.lifecycle.LifecycleOwner
import bridgedata.NativeMessage
import com.lanlatix.weparty.webview.constant.NavigationBarMode

/**
 * Callbacks and controls a web page container must provide. getActivity may return null, but
 * getLifeCycleOwner may not, so implementations need an owner even without an Activity. In
 * onReceivedSslError both handler and error can be null. A host without a navigation bar or render-process
 * handling (a preload page) leaves those callbacks at their empty defaults.
 */
interface WebViewHost {

    /**
     * 设置标题
     */
    fun setTitle(title: String?)

    /**
     * 宿主是否有效
     */
    fun isHostActive(): Boolean

    /**
     * 生命周期管理者
     */
    fun getLifeCycleOwner(): LifecycleOwner

    /**
     * Activity上下文
     */
    fun getActivity(): Activity?

    /**
     * webview内核检查无效
     */
    fun onWebviewCoreCheckInvalid() {}

    /**
     * 设置沉浸模式
     */
    fun setImmersionMode()

    /**
     * 隐藏导航栏
     */
    fun hideNavigationBar() {}

    /**
     * 处理由js执行的native方法请求
     */
    fun <T> notifyNativeMessage(nativeMessage: NativeMessage<T>)

    /**
     * 拿当前链接
     */
    fun url(): String?

    /**
     * 设置导航栏展示方式，见NavigationBarMode
     */
    fun setNavigationBarMode(mode: NavigationBarMode)

    /**
     * 开始加载
     */
    fun onPageStarted(url: String?, favicon: Bitmap?)

    /**
     * 加载完成
     */
    fun onPageFinished(url: String?)

    /**
     * 关闭web
     */
    fun closeWebView()

    /**
     * 处理webview失败
     */
    fun onReceivedError(url: String?, errorCode: Int, description: String?)

    /**
     * 处理ssl异常
     */
    fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?)

    /**
     * 处理渲染OOM
     */
    fun onRenderProcessOOM(msg: String) {}

    /**
     * 渲染进程结束
     */
    fun onRenderProcessGone(activeRender: Boolean) {}

    /**
     * 处理页面展示进度
     */
    fun onProgressChanged(progress: Int)
}
