/*
 * Holds the application and an optional context override for dynamic feature module work. It
 * passes install, status and cancel requests on to one ModuleInstaller, and sends module
 * registration to DynamicModuleRegistry. setApplication or setConfig must run first, because
 * getAppContext falls back to the application and the split install manager is built from that
 * context on first use.
 */
package com.lanlatix.frame.aab

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.lanlatix.frame.aab.install.ModuleInstaller
import com.lanlatix.frame.base.AppBase
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

@SuppressLint("StaticFieldLeak")
object AAB {
    private var appContext: Context? = null
    private lateinit var application: Application

    fun setApplication(app: Application) {
        application = app
    }

    fun setConfig(config: ApplicationProvider) {
        setApplication(config.getApplication())
    }

    fun setAppContext(context: Context?) {
        appContext = context
    }

    /**
     * Returns the override when one is set, otherwise the application; before setApplication this
     * throws, because the field is lateinit.
     */
    fun getAppContext(): Context {
        return appContext ?: getApplication()
    }

    fun getApplication(): Application {
        return application
    }

    /**
     * Replaces the context with a fresh package context for the same package; on failure the old
     * context stays and the error is logged.
     */
    fun createNewContext() {
        try {
            val context = getAppContext().createPackageContext(getAppContext().packageName, 0)
            setAppContext(context)
        } catch (e: Exception) {
            AppBase.instance.logger.error("tag_aab", "createNewContext", e)
        }
    }

    /**
     * Built once, so it keeps whichever context was current when it was first accessed.
     */
    private val installManager: SplitInstallManager by lazy {
        SplitInstallManagerFactory.create(getAppContext())
    }

    private val moduleInstaller = ModuleInstaller()

    fun isInstalled(module: DynamicModule): Boolean {
        return moduleInstaller.isModuleInstalled(module)
    }

    fun isDownloading(module: DynamicModule): Boolean {
        return moduleInstaller.isDownloading(module)
    }

    fun install(module: DynamicModule) {
        moduleInstaller.installNow(module)
    }

    /**
     * Takes module names rather than module objects and hands them to the installer's deferred
     * path.
     */
    fun installModules(moduleList: List<String>) {
        moduleInstaller.deferredInstall(moduleList)
    }

    fun register(module: BaseDynamicModule<*>) {
        DynamicModuleRegistry.register(module)
    }

    fun getSplitInstallManager(): SplitInstallManager {
        return installManager
    }
    fun cancel(module: DynamicModule) {
        moduleInstaller.cancelInstall(module)
    }
}
