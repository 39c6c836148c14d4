/*
 * Links one on-demand feature module to a service of type T. On construction each instance
 * registers itself by feature name and as a split-install listener, then turns install session
 * updates into progress, success and failure callbacks for its listeners. Callers get the service
 * through getService, which loads the real implementation through ServiceLoader once the module is
 * installed and otherwise returns the fallback from createService. awaitInstalled and
 * waitForModuleDownloadFinish wrap requestInstall, so a coroutine or a LiveData observer learns
 * whether installation succeeded. The installed flag is cached after its first lookup, and only
 * onSucceeded changes it later.
 */
package com.lanlatix.frame.aab

import androidx.lifecycle.LiveData
import com.lanlatix.frame.aab.constant.ErrorCode
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.collections.SynchronizedList
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.util.AppUtil
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import android.os.SystemClock
import download.ProgressListener
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.commonui.resources.ResourceHelper
import serviceloader.ServiceLoader

/**
 * T is both the service interface and a type the module itself must implement, since instance
 * casts this to T.
 */
abstract class BaseDynamicModule<T : DynamicService<T>>(private val clazz: KClass<T>) : DynamicService<T>,
    DynamicModule {

    /**
     * Compared with each session update in onStateUpdate, and updates from other sessions are
     * ignored; this class never assigns it.
     */
    override var sessionId: Int = 0
    open var installStatus = SplitInstallSessionStatus.UNKNOWN
    
    // 缓存安装状态，避免频繁查询
    private var installedCache: Boolean? = null

    /**
     * Reset to 0 on every update of this module's session, and taken from the session only when
     * the status is FAILED.
     */
    open var errorCode = ErrorCode.NO_ERROR.code
    private var userConfirmationAllowed = true

    /**
     * -1 means no request code; with -1 the confirmation screen is launched from the Application
     * instead of the top activity.
     */
    private var requestCode = -1

    /**
     * addIfAbsent keeps a listener from being added twice, so it gets one callback per event.
     */
    private val listeners = SynchronizedList<ProgressListener>()

    init {
        // This runs inside the base constructor, so getFeatureName is called before subclass
        // properties are initialized; a later module with the same feature name replaces this one
        // in the registry.
        DynamicModuleRegistry.register(this)
    }

    //模块对应的Service，可能给外部持有
    private var serviceInstance: T = createService()

    init {
        // The shared manager sends every session update to every registered module, which is why
        // onStateUpdate filters by sessionId.
        AAB.getSplitInstallManager().registerListener(this)
    }

    //每个模块可以有多个监听器，明确移除，因为不是阅后即焚，所以提供移除方法给外部调用
    fun addListener(l: ProgressListener) {
        listeners.addIfAbsent(l)
    }

    fun removeListener(l: ProgressListener) {
        // Only InstallWaiter removes itself; other listeners stay until removed here.
        listeners.remove(l)
    }


    /**
     * 初始化模块里面的Service
     */
    fun initService() {
        // 双重检查锁定，避免重复初始化
        if (initialized) return
        
        // The second check under the lock lets only one thread run the loader; initialized is
        // @Volatile, so the unlocked first check sees a write made inside this block.
        synchronized(this) {
            if (initialized) return
            try {
                val currentTime = SystemClock.elapsedRealtime()
                // If the loader returns an implementation, serviceInstance takes its getService()
                // value, or keeps the current one when that is null, and initialized becomes true.
                // If it returns null or throws, initialized stays false and a later getService
                // call tries again.
                ServiceLoader.loadFirst(clazz.java)
                    ?.let {
                        AppBase.instance.logger.d("tag_aab", "service:${clazz.simpleName} init time:${SystemClock.elapsedRealtime() - currentTime}")
                        serviceInstance = it.getService() ?: serviceInstance
                        initialized = true
                    }
                    ?: run {
                        AppBase.instance.logger.i("tag_aab_init", "service:${clazz.simpleName} impl not found")
                    }
            } catch (e: Exception) {
                // 加载实现类失败
                AppBase.instance.logger.error("tag_aab", "service:${clazz.simpleName} init error:${e}")
            }
        }
    }

    @Volatile
    private var initialized = false

    /**
     * The cache is set before getService, so isInstalled reports true and the real implementation
     * is loaded before listeners hear of success.
     */
    override fun onSucceeded() {
        // 安装成功，更新缓存的安装状态
        installedCache = true
        getService()
        listeners.forEach { it.onSucceeded() }
    }

    /**
     * Called from a property initializer in the base constructor, before subclass properties are
     * set; unless a subclass overrides this or emptyService, construction throws
     * IllegalStateException.
     */
    open fun createService(): T = emptyService()

    /** The fallback service; modules override this or createService(). */
    open fun emptyService(): T = throw IllegalStateException("${clazz.simpleName} has no fallback service")

    /** The module itself, as its service interface (every module implements it). */
    @Suppress("UNCHECKED_CAST")
    val instance: T get() = this as T
    
    /**
     * 安装等待器
     */
    private class InstallWaiter(
        private val continuation: CancellableContinuation<Boolean>,
        private val module: BaseDynamicModule<*>
    ) : ProgressListener {
        override fun onSucceeded() {
            // isActive stops a continuation that was already resumed or cancelled from being
            // resumed again; the waiter then unregisters so it gets no further events.
            if (continuation.isActive) {
                continuation.resume(true)
            }
            module.removeListener(this)
        }

        override fun onFailed(code: Int) {
            if (continuation.isActive) {
                continuation.resume(false)
            }
            module.removeListener(this)
        }

        override fun onProgress(progressBytes: Long, totalBytes: Long) {
        }
    }


    override fun onProgress(progressBytes: Long, totalBytes: Long) {
        listeners.forEach { it.onProgress(progressBytes, totalBytes) }
    }

    override fun onFailed(code: Int) {
        listeners.forEach { it.onFailed(code) }
    }

    override fun register() {
        DynamicModuleRegistry.register(this)
    }

    /**
     * status and errorCode are overwritten on every update whose sessionId matches this module's.
     */
    override fun onStateUpdate(splitInstallSessionState: SplitInstallSessionState) {
        if (sessionId == splitInstallSessionState.sessionId()) {
            this.installStatus = splitInstallSessionState.status()
            this.errorCode = 0
            when (installStatus) {
                SplitInstallSessionStatus.UNKNOWN -> {
                    AppBase.instance.logger.i("tag_aab_install", "UNKNOWN")
                }
                SplitInstallSessionStatus.PENDING -> {
                    AppBase.instance.logger.i("tag_aab_install", "PENDING...")
                }
                SplitInstallSessionStatus.DOWNLOADING -> {
                    //下载中
                    val totalBytes = splitInstallSessionState.totalBytesToDownload()
                    val progressBytes = splitInstallSessionState.bytesDownloaded()
                    // The log shows kilobytes by integer division, for example 2048 of 10240 bytes
                    // logs as 2/10, while listeners receive the raw byte counts.
                    AppBase.instance.logger.i("tag_aab_install", "DOWNLOADING...${progressBytes / 1024}/${totalBytes / 1024}")
                    onProgress(progressBytes, totalBytes)
                }
                SplitInstallSessionStatus.DOWNLOADED -> {
                    //已下载
                    AppBase.instance.logger.i("tag_aab_install", "DOWNLOADED")
                }
                SplitInstallSessionStatus.INSTALLING -> {
                    AppBase.instance.logger.i("tag_aab_install", "INSTALLING...")
                }
                SplitInstallSessionStatus.INSTALLED -> {
                    //已安装，创建新的上下文
                    AppBase.instance.logger.i("tag_aab_install", "INSTALLED")
                    // The context is recreated and resources refreshed before onSucceeded, so both
                    // finish before the service is loaded and listeners are told.
                    AAB.createNewContext()
                    ResourceHelper.refresh(AAB.getAppContext())
                    onSucceeded()
                }
                SplitInstallSessionStatus.FAILED -> {
                    //下载/安装失败
                    errorCode = splitInstallSessionState.errorCode()
                    AppBase.instance.logger.i("tag_aab_install", "FAILED, errorCode is $errorCode")
                    // FAILED and CANCELED both reach listeners through onFailed, so a pending
                    // awaitInstalled resumes with false; CANCELED reports ErrorCode.CANCEL instead
                    // of a session code.
                    onFailed(errorCode)
                }
                SplitInstallSessionStatus.CANCELED -> {
                    //下载/安装取消
                    AppBase.instance.logger.i("tag_aab_install", "CANCELED")
                    onFailed(ErrorCode.CANCEL.code)
                }
                SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> {
                    AppBase.instance.logger.i("tag_aab_install", "REQUIRES_USER_CONFIRMATION")
                    // Nothing is launched when confirmation is disallowed or the state has no
                    // resolution intent. An exception while launching is only logged, and
                    // listeners get no onFailed.
                    if (isUserConfirmationAllowed() && splitInstallSessionState.resolutionIntent() != null) {
                        try {
                            val activity = AppUtil.getTopActivity()
                            if (activity != null && requestCode != -1) {
                                activity.startIntentSenderForResult(splitInstallSessionState.resolutionIntent()?.intentSender, requestCode, null, 0, 0, 0)
                            } else {
                                AAB.getApplication().startIntentSender(splitInstallSessionState.resolutionIntent()!!.intentSender, null, 0, 0, 0)
                            }
                        } catch (e: Exception) {
                            AppBase.instance.logger.error("tag_aab_install", "REQUIRES_USER_CONFIRMATION", e)
                        }
                    }
                }
                SplitInstallSessionStatus.CANCELING -> {
                    AppBase.instance.logger.i("tag_aab_install", "CANCELING...")
                }
                else -> {
                    AppBase.instance.logger.i("tag_aab_install", "DEFAULT")
                }
            }
        }
    }


    /**
     * Loads the implementation only when the module is installed and the current service's
     * getService() is null; otherwise returns serviceInstance unchanged, which before installation
     * is the createService fallback.
     */
    override fun getService(): T {
        if (isInstalled() && serviceInstance.getService() == null) {
            initService()
        }
        return serviceInstance
    }

    /**
     * 获取是否允许用户确认安装
     */
    open fun isUserConfirmationAllowed() = userConfirmationAllowed

    open fun isInstalled(): Boolean {
        val cached = installedCache
        if (cached != null) {
            return cached
        } else {
            // Computed once; later calls return the stored value until onSucceeded sets it to
            // true.
            val computeValue = AAB.isInstalled(this)
            installedCache = computeValue
            return computeValue
        }
    }

    /**
     * 挂起直到模块安装完成（成功或失败），或已安装则立即返回 true。
     * 使用 CancellableContinuation 支持协程取消。
     */
    suspend fun awaitInstalled(): Boolean {
        if (isInstalled()) return true
        return kotlinx.coroutines.suspendCancellableCoroutine { cont ->
            // 再次检查，避免重复注册
            if (isInstalled()) {
                if (cont.isActive) cont.resume(true)
                return@suspendCancellableCoroutine
            }
            // The waiter is added before requestInstall, so a result that arrives at once still
            // reaches it; it resumes true on success and false on FAILED or CANCELED.
            val waiter = InstallWaiter(cont, this)
            addListener(waiter)
            requestInstall()
        }
    }

    /**
     * 请求安装模块
     * 如果已安装，则直接返回，不执行安装
     */
    fun requestInstall() {
        // This uses the cached flag, so after a first false lookup every call reaches AAB.install
        // until onSucceeded updates the cache.
        if (isInstalled()) return
        AAB.install(this)
    }

    /**
     * 等待模块下载完成
     */
    fun waitForModuleDownloadFinish(): LiveData<Result2<Any>> {
        val liveData = SingleEventLiveData<Result2<Any>>()
        // Asks AAB.isInstalled directly and skips the cache; either branch posts exactly one
        // Result2.
        if (AAB.isInstalled(this)) {
            // 模块已安装，直接返回成功
            liveData.postValue(Result2.Success(Unit))
        } else {
            // 使用协程异步等待安装完成
            GlobalScope.launch(Dispatcher.backgroundDispatcher) {
                // This runs in GlobalScope, so the wait is not tied to the caller's lifecycle;
                // postValue is used because it may be called from any thread.
                if (awaitInstalled()) {
                    liveData.postValue(Result2.Success(Unit))
                } else {
                    liveData.postValue(Result2.Failure(BaseError()))
                }
            }
        }
        return liveData
    }
}
