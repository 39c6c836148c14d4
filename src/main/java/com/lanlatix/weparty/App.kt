/*
 * Sets up the whole application process. attachBaseContext stores the global instance, installs
 * base configuration and registers a process-wide lifecycle observer. onCreate first runs logging,
 * stats and monitoring setup on the main thread, then queues many inner StartUpTask classes on
 * StartTaskDispatcher, which runs them in the order their getDependencies lists allow. Most
 * services are lazy properties built on first read, often from inside a task or from an initiator
 * lambda passed to a module, so nothing is constructed until something needs it. Other code
 * reaches the application through the companion instance once attachBaseContext has run.
 */
package com.lanlatix.weparty

import app.provider.ApplicationProvider
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import appbase.CacheKey
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.debug.datasource.performanceDataController
import com.lanlatix.frame.debug.raltador.raltaDorManager
import com.lanlatix.frame.deviceid.DeviceIdService
import com.lanlatix.frame.deviceid.createDeviceIdService
import com.lanlatix.frame.devicelevel.DeviceLevel
import com.lanlatix.frame.download.DownloadController
import com.lanlatix.frame.download.createDownloadController
import com.lanlatix.frame.download.setServiceInitiator
import com.lanlatix.frame.googleservice.GoogleServiceAccessor
import com.lanlatix.frame.googleservice.GoogleServiceFactory
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.imkit.IMService
import com.lanlatix.frame.locale.location.LocationService
import com.lanlatix.frame.locale.location.LocationManagerHolder
import com.lanlatix.frame.log.manager.ILogService
import com.lanlatix.frame.log.manager.LogService
import com.lanlatix.frame.media.IMediaService
import com.lanlatix.frame.media.MediaServiceFactory
import com.lanlatix.frame.network.NetworkClient
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.network.RequestMatcher
import com.lanlatix.frame.cynerix.offlineH5Manager
import com.lanlatix.frame.oss.IOssService
import com.lanlatix.frame.oss.alibaba.AliyunOssService
import com.lanlatix.frame.oss.initOssService
import com.lanlatix.frame.push.manager.pushService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.manager.routerManagerLazy
import com.lanlatix.frame.security.SecurityChecker
import com.lanlatix.frame.security.SecurityServiceFactory
import com.lanlatix.frame.share.configure
import com.lanlatix.frame.sound.ISoundPlayer
import com.lanlatix.frame.sound.SoundPlayerFactory
import com.lanlatix.frame.startup.dispatcher.StartTaskDispatcher
import com.lanlatix.frame.startup.task.MainThreadStartUpTask
import com.lanlatix.frame.startup.task.SubNoWaitStartUpTask
import com.lanlatix.frame.startup.task.SubWaitStartUpTask
import com.lanlatix.frame.statistics.report.setStatConfigInitiator
import com.lanlatix.frame.storage.file.logPath
import com.lanlatix.frame.storageService
import com.lanlatix.frame.setConfig as setStorageConfig
import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.frame.util.ActivityCallback
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenAdapter
import com.lanlatix.frame.util.refreshNetworkState
import com.lanlatix.tcturing.TCTuringManager
import com.lanlatix.weparty.apm.ApmModule
import com.lanlatix.weparty.commonui.RefreshDefaults
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.weparty.config.GlobalConfigApi
import com.lanlatix.weparty.config.GlobalConfigLocalService
import com.lanlatix.weparty.configCenter.ConfigCenterManager
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.debug.PackageDependency
import com.lanlatix.weparty.deviceidservice.DeviceIdApi
import com.lanlatix.weparty.deviceidservice.DeviceIdNetworkConfig
import com.lanlatix.weparty.deviceidservice.DeviceIdServiceConfig
import com.lanlatix.weparty.effect.EffectStorageConfig
import com.lanlatix.weparty.effect.SvgaConfigProvider
import com.lanlatix.weparty.effect.TrtcLicenseConfig
import com.lanlatix.weparty.hardware.HardwareManager
import com.lanlatix.weparty.hardware.HardwareRequester
import com.lanlatix.weparty.media.MediaManager
import com.lanlatix.weparty.media.MediaOperator
import com.lanlatix.weparty.media.RtcEngineProvider
import com.lanlatix.weparty.media.createMediaManager
import com.lanlatix.weparty.module.attribution.AttributionModule
import com.lanlatix.weparty.module.call.CallModule
import com.lanlatix.weparty.module.message.MessageModule
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.task.TaskApi
import com.lanlatix.weparty.network.NetworkConfigImpl
import com.lanlatix.weparty.network.NetworkLifeCycle
import com.lanlatix.weparty.network.createNetworkManager
import com.lanlatix.weparty.oss.AliyunOssConfig
import com.lanlatix.weparty.push.NotificationUtil
import com.lanlatix.weparty.push.PushServiceImpl
import com.lanlatix.weparty.push.data.PushMessageType
import com.lanlatix.weparty.share.ShareConfig
import com.lanlatix.weparty.sound.SoundEngine
import com.lanlatix.weparty.stat.StatConfig
import com.lanlatix.weparty.storage.db.AppDatabase
import com.lanlatix.weparty.storage.file.migration.OfflineH5Migration
import com.lanlatix.weparty.url.urlConfigServiceHolder
import com.lanlatix.weparty.webview.WebViewConfig
import com.lanlatix.weparty.webview.WhiteHostManager
import com.lanlatix.weparty.webview.jsbridge.manager.JSBridgeManager
import com.lanlatix.weparty.webview.jsbridge.manager.createManager
import com.lanlatix.weparty.webview.jsbridge.manager.registerInitiator
import com.lanlatix.weparty.webview.loader.setConfig as setWebResourceConfig
import com.lanlatix.weparty.webview.payermax.SpSdkInitializer
import com.facebook.LoggingBehavior
import com.google.android.play.core.splitcompat.SplitCompatApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.gu.toolargetool.TooLargeTool
import com.opensource.svgaplayer.control.SVGAManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.rtmp.TXLiveBase
import com.tencent.tcmediax.api.TCMediaXBase
import app.router.DeepLinkHandler
import performance.config.PerformanceConfigSource
import app.network.storage.StorageAssetRepository
import effect.IEffect
import effect.createEffectManager
import effect.setInitiator
import com.facebook.FacebookSdk
import app.googleservice.GoogleLoginCallback
import image.cdn.CdnImageResizer
import imconfig.ImConfig
import io.rong.imlib.model.InitOption
import kotlinx.coroutines.runBlocking
import languageconfig.LanguageConfig
import app.config.LocaleManager
import app.config.LocaleManagerHolder
import app.country.LocationService as LocationApi
import locationimpl.ActivityLocationImpl
import app.im.log.Logger
import app.im.log.XlogManager
import logimpl.XlogLoggerImpl
import app.notification.randomAvatarUrl
import app.notification.PushMessageInfo
import offlineh5config.OfflineH5Listener
import app.network.model.PushMessage
import remote.RemoteApi
import app.commonui.resources.ResourceHelper
import routeconfig.RouteConfigImpl
import app.config3.BlacklistConfigProvider
import app.signin.network.SignInApi
import app.startup.task.StartupTask
import app.cache.cleaner.CacheCleaner
import timing.StartupTimer
import toolarge.TooLargeConfig
import toolarge.TooLargeToolLogger
import svga.support.UriHelper
import app.userlist.UserListApi

/**
 * Application subclass built on SplitCompatApplication, so split APK code and resources are usable
 * in this process; it also registers itself with AppUtil as an ActivityCallback.
 */
class App : SplitCompatApplication(), ActivityCallback {

    /**
     * Holds elapsedRealtime taken just after super.attachBaseContext, so it stays 0 until then;
     * only App can set it, and the local startTime in onCreate shadows it.
     */
    var startTime = 0L
        private set

    /**
     * Kotlin's default lazy is synchronized, so tasks reading this from several worker threads at
     * once still get a single NetworkClient.
     */
    val networkService: NetworkClient by lazy {
        NetworkService.create(NetworkConfigImpl())
    }

    /**
     * Private; reached only through initNetworkManager and InitNetwork, which both force its
     * creation.
     */
    private val networkManager: NetworkLifeCycle by lazy {
        createNetworkManager()
    }

    /**
     * Like the other lazy services below, this pairs a factory with a config object, and nothing
     * is built until a task or a caller first reads the property.
     */
    val ossService: IOssService by lazy {
        AliyunOssService.create(AliyunOssConfig())
    }

    val downloadService: DownloadController by lazy {
        createDownloadController(StorageAssetRepository())
    }

    val effect: IEffect by lazy {
        createEffectManager(EffectStorageConfig())
    }

    val googleService: GoogleServiceAccessor by lazy {
        GoogleServiceFactory.create(GoogleLoginCallback())
    }

    val deviceIdService: DeviceIdService by lazy {
        createDeviceIdService(DeviceIdServiceConfig())
    }

    val jsBridgeManager: JSBridgeManager by lazy {
        createManager(WhiteHostManager())
    }

    val mediaService: IMediaService by lazy {
        MediaServiceFactory.create(RtcEngineProvider)
    }

    val mediaManager: MediaManager by lazy {
        createMediaManager(MediaOperator)
    }

    val soundPlayer: ISoundPlayer by lazy {
        SoundPlayerFactory.create(SoundEngine())
    }

    val languageManager: LocaleManager by lazy {
        LocaleManagerHolder.install(LanguageConfig())
    }

    val locationManager: LocationService by lazy {
        LocationManagerHolder.create(ActivityLocationImpl())
    }

    val securityService: SecurityChecker by lazy {
        SecurityServiceFactory.create(BlacklistConfigProvider())
    }

    /**
     * Room does not open the file when build() returns, so the first query opens it; the file name
     * "weparty_app_db" ties the data on disk to this string, and a new name would start an empty
     * database.
     */
    val database: AppDatabase by lazy {
        Room.databaseBuilder(
            applicationContext,
            AppDatabase::class.java, "weparty_app_db"
        ).build()
    }

    val logService: ILogService by lazy {
        LogService(XlogLoggerImpl())
    }

    val imService: IMService by lazy {
        IMService.create(ImConfig())
    }

    val hardwareManager: HardwareRequester by lazy {
        HardwareManager()
    }

    override fun attachBaseContext(base: Context?) {
        StartupTimer.log("tag_time_app_start", "app attachBaseContext start")
        // Assigned before super.attachBaseContext, so for these first calls App.instance exists
        // but has no base context yet; code run here must not use Context methods on it.
        instance = this
        AppBase.setAppBase(CacheKey())
        com.lanlatix.frame.util.AppUtil.init(this)
        super.attachBaseContext(base)
        // Set after the base context is attached, so startTime measures from a point where the
        // application context is usable.
        startTime = SystemClock.elapsedRealtime()
        com.lanlatix.frame.util.AppUtil.addActivityCallback(this)
        // Registered in attachBaseContext rather than onCreate, so the observer is in place before
        // any startup task runs.
        registerLifecycleObserver()
        StartupTimer.log("tag_time_app_start", "app attachBaseContext end")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reading languageManager here builds the LocaleManager if InitLanguage has not run yet.
        languageManager.onConfigurationChanged(newConfig)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Forwards the platform trim level unchanged, so the image service decides how much cache
        // to drop at each level.
        imageService.onTrimMemory(level)
    }


    /**
     * Only an empty name goes straight to the platform; every other name goes to storageService,
     * which gets a lambda calling the platform method as its fallback, e.g. "settings" is handled
     * by storageService and reaches the platform file only if it calls that lambda.
     */
    override fun getSharedPreferences(name: String, mode: Int): SharedPreferences {
        if (name == "") {
            return super.getSharedPreferences(name, mode)
        }
        return storageService.getSharedPreferences(name, mode) {
            super.getSharedPreferences(name, mode)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val startTime = SystemClock.elapsedRealtime()
        Logger.info("tag_time_app_start", "app onCreate start")
        // Runs before any task is queued, so its registrations are in place before any task
        // starts.
        ServiceInitializer.registerServices()

        // Runs synchronously before the dispatcher, so logging, stat config and APM are set before
        // any task is queued.
        initBaseStartTask()
        // The add order here is only registration order; the dispatcher orders tasks by their
        // getDependencies lists, e.g. InitImageService waits for InitUI although it is added after
        // it.
        StartTaskDispatcher.instance.apply {
            add(WarmUpJni())
            add(InitTCTuring1())
            add(InitNetwork())
            add(InitPush())
            add(InitUI())
            add(InitTCEffect())
            add(InitSVGA())
            add(InitImageService())
            add(InitRouter())
            add(InitLanguage())
            add(InitSecurityService())
            add(InitGoogleService())
            add(InitStorageService())
            add(InitShareManager())
            add(InitOssService())
            add(InitJSBridgeManager())
            add(InitWebResourceLoader())
            add(InitDownloadService())
            add(InitEffect())
            add(InitFirebaseAnalytics())
            add(InitFB())
            add(InitPayerMax())
            add(InitCyneRix())
            add(InitIM())
            add(InitCall1())
            add(InitCall2())
            add(InitTCTuring2())
            add(PreHotClassTask())
            add(InitOther())
            add(InitDynamicString())
            // debug 相关
            if (!AppBase.isRelease()) {
                add(InitDebugKit())
            }
            build().start()
        }
        // Uses the local startTime from this method, e.g. 1000 at start and 1180 here logs
        // "cost:180".
        Logger.info(
            "tag_time_app_start",
            "app onCreate end, cost:${SystemClock.elapsedRealtime() - startTime}"
        )
    }

    /**
     * Logging is set up first, so the later steps and all tasks write through the Xlog logger.
     */
    fun initBaseStartTask() {
        val startTime = SystemClock.elapsedRealtime()
        Logger.info("tag_time_app_start", "baseStartTask start")
        initLogging()
        PackageDependency.init()
        // Passes a lambda rather than an instance, so StatConfig is built only when the stat
        // module asks for it.
        setStatConfigInitiator {
            StatConfig()
        }
        AAB.setConfig(ApplicationProvider())
        ApmModule.initialize(this)
        Logger.info(
            "tag_time_app_start",
            "baseStartTask end, cost: ${SystemClock.elapsedRealtime() - startTime}"
        )
    }

    /**
     * ProcessLifecycleOwner reports the whole process, so onStop fires once the last visible
     * activity stops, not for each activity.
     */
    fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                // 应用退到后台时仍停留在登录页，发送本地登录提醒
                if (AppUtil.getCurrentClassName() == "com.lanlatix.weparty.account.login.LoginActivity") {
                    val activity = AppUtil.getTopActivity()
                    // A finishing top activity means the user is leaving the login screen anyway,
                    // so no reminder is sent; a null top activity still sends it.
                    if (activity == null || !activity.isFinishing) {
                        // Fields are positional: id 0, the local login push type, three resource
                        // strings, an empty string and an extras map whose "large_icon_url" comes
                        // from randomAvatarUrl.
                        val message = PushMessage(
                            0L,
                            PushMessageType.USER_LOGIN_LOCAL_PUSH.type,
                            ResourceHelper.getString(R.string.common_sign_in_title),
                            ResourceHelper.getString(R.string.common_sign_in_content),
                            ResourceHelper.getString(R.string.common_login_now),
                            "",
                            mapOf("large_icon_url" to randomAvatarUrl())
                        )
                        // Uses the same channel_event string that InitPush passes to
                        // createNotificationChannel, so that task must have run for this
                        // notification to land on an existing channel.
                        NotificationUtil.loadAvatarThenShow(
                            PushMessageInfo(
                                message,
                                ResourceHelper.getString(R.string.channel_event)
                            )
                        )
                    }
                }
            }
        })
    }

    /**
     * Public hook that calls onLaunched, building networkManager first if InitNetwork has not read
     * it yet.
     */
    fun initNetworkManager() {
        networkManager.onLaunched()
    }


    /**
     * 日志初始化
     */

    fun initLogging() {
        // logPath.value is given for both path arguments; the numeric and boolean arguments are
        // passed through to XlogManager unchanged.
        XlogManager.initXlog(
            2,
            logPath.value,
            logPath.value,
            false
        )
        // Installed after initXlog, so Logger calls from here on go to an Xlog that is already set
        // up.
        Logger.setImpl(XlogLoggerImpl())
    }

    override fun onTerminate() {
        super.onTerminate()
        // The platform calls onTerminate only in emulated processes, so on real devices this flush
        // does not run when the process is killed.
        Logger.flush()
    }

    /**
     * DynamicString 初始化必须在网络之后
     */
    inner class InitDynamicString : SubNoWaitStartUpTask() {
        /**
         * Config center loading goes over the network layer, so this task waits for InitNetwork.
         */
        override fun getDependencies(): List<Class<out StartupTask>> {
            return listOf(InitNetwork::class.java)
        }

        override fun run() {
            ConfigCenterManager.init()
            // runBlocking holds this worker thread until loadAll returns; an exception thrown from
            // loadAll ends this task's run.
            runBlocking {
                ConfigCenterManager.loadAll()
            }
        }
    }

    /**
     * 其他服务类加载
     */
    inner class InitOther : SubNoWaitStartUpTask() {
        override fun run() {
            deviceIdService.clearDeviceId()
            networkService.release()
            urlConfigServiceHolder.init()
            soundPlayer.prepare()
            // initialize is called before start; keep that order when changing this block.
            AttributionModule.initialize()
            AttributionModule.start()
            OperationModule.init()
            // 测量设备等级
            DeviceLevel.init(this@App, PerformanceConfigSource())
            // 离线H5迁移
            OfflineH5Migration.executeMigration()
        }
    }

    /**
     * 推送配置初始化
     */
    inner class InitPush : MainThreadStartUpTask() {
        /**
         * A notification channel must exist before notifications can be posted on it on Android 8
         * and later; the same channel_event name is used by the login reminder in
         * registerLifecycleObserver.
         */
        override fun run() {
            pushService.setServiceConfig(PushServiceImpl())
            NotificationUtil.createNotificationChannel(
                ResourceHelper.getString(
                    R.string.channel_event
                )
            )
        }
    }

    /**
     * 初始化路由配置
     */
    inner class InitRouter : SubWaitStartUpTask() {
        override fun run() {
            Router.setRouteConfig(RouteConfigImpl())
            // Reading routerManagerLazy.value builds the router manager here if nothing has built
            // it before.
            routerManagerLazy.value.setRouteConfig(DeepLinkHandler())
        }
    }

    inner class InitImageService : MainThreadStartUpTask() {
        /**
         * Image loading is configured only after InitUI has run its UI setup.
         */
        override fun getDependencies(): List<Class<out StartupTask>> {
            return listOf(InitUI::class.java)
        }

        override fun run() {
            imageService.setImageConfig(CdnImageResizer())
        }
    }


    /**
     * 配置 js bridge manager
     */
    inner class InitJSBridgeManager : SubWaitStartUpTask() {
        override fun run() {
            // Gives the module a lambda instead of the manager, so jsBridgeManager and its
            // WhiteHostManager are built on the module's first request.
            registerInitiator {
                jsBridgeManager
            }
        }
    }

    inner class InitStorageService : SubWaitStartUpTask() {
        override fun run() {
            setStorageConfig(CacheCleaner())
        }
    }

    inner class InitShareManager : SubWaitStartUpTask() {
        override fun run() {
            configure(ShareConfig())
        }
    }

    inner class InitTCEffect : MainThreadStartUpTask() {
        override fun getDependencies(): List<Class<out StartupTask>> {
            // Waits for WarmUpJni's class preloading and for InitUI before starting the effect
            // engine on the main thread.
            return listOf(InitUI::class.java, WarmUpJni::class.java)
        }

        override fun run() {
            val licenseConfig = TrtcLicenseConfig()
            TCEffectManager.init(licenseConfig)
        }
    }

    inner class InitSVGA : SubWaitStartUpTask() {
        override fun getDependencies(): List<Class<out StartupTask>> {
            // Same two prerequisites as InitTCEffect, but run off the main thread.
            return listOf(InitUI::class.java, WarmUpJni::class.java)
        }

        override fun run() {
            SVGAManager.init(this@App, SvgaConfigProvider.svgaConfig)
        }

    }

    inner class InitNetwork : SubWaitStartUpTask() {
        override fun run() {
            // The manager is bound to the application first, then the network state is refreshed,
            // then the message handler is added; each step uses the client set up by the one
            // before it.
            networkManager.initWithApplication(this@App)
            refreshNetworkState()
            // The answer depends only on the current profile, not on the request: it is true only
            // when Gender.findByValue maps the current user's gender to NO_INIT.
            networkService.addMessageHandler(object : RequestMatcher {
                override fun matches(uri: String, data: String, msg: String): Boolean {
                    val info = ProfileModule.getCurrentUserInfo()
                    return Gender.findByValue(info?.gender) == Gender.NO_INIT
                }
            })
        }
    }

    inner class InitUI : MainThreadStartUpTask() {
        override fun run() {
            RefreshDefaults.initialize(this@App)
            // The second argument is true only in non-release builds.
            ScreenAdapter.initAutoSize(this@App, !AppBase.isRelease())
            WindowManagerProxy.init()
        }
    }

    inner class InitCall1 : SubWaitStartUpTask() {
        override val isEnabled: Boolean = true
        /**
         * Needs WarmUpJni's class loading before the call module is touched.
         */
        override fun getDependencies(): List<Class<out StartupTask>> {
            return listOf(WarmUpJni::class.java)
        }

        override fun run() {
            CallModule.onAppTerminate(this@App)
        }
    }

    // 需要 InitCall1
    inner class InitCall2 : SubWaitStartUpTask() {
        override fun getDependencies(): List<Class<out StartupTask>> {
            // Keeps whatever the base class already declares and appends InitCall1, e.g. an empty
            // base list gives [InitCall1], so InitCall2 always waits for InitCall1.
            return listOf(*super.getDependencies().toTypedArray(), InitCall1::class.java)
        }

        override fun run() {
            CallModule.onAppCreate(this@App)
        }
    }


    inner class InitWebResourceLoader : SubWaitStartUpTask() {
        override fun getDependencies(): List<Class<out StartupTask>> {
            // Web resource loading is configured only after InitNetwork has set up the network
            // layer.
            return listOf(InitNetwork::class.java)
        }

        override fun run() {
            setWebResourceConfig(WebViewConfig())
        }
    }

    inner class InitOssService : SubWaitStartUpTask() {
        override fun run() {
            // The OSS module gets a lambda, so the service with its AliyunOssConfig is built on
            // first use.
            initOssService {
                ossService
            }
        }
    }

    inner class InitGoogleService : SubWaitStartUpTask() {
        /**
         * Reading googleService here builds it with GoogleLoginCallback before init runs.
         */
        override fun run() {
            googleService.init()
        }
    }

    inner class InitDownloadService : SubWaitStartUpTask() {
        /**
         * Waits for InitNetwork, and passes a lambda so downloadService is built only when the
         * download module first asks for it.
         */
        override fun getDependencies(): List<Class<out StartupTask>> {
            return listOf(InitNetwork::class.java)
        }

        override fun run() {
            setServiceInitiator {
                downloadService
            }
        }
    }

    inner class InitSecurityService : SubWaitStartUpTask() {
        override fun run() {
            securityService.init()
        }
    }

    inner class InitEffect : SubWaitStartUpTask() {
        override fun run() {
            // Hands over a lambda, so the effect manager with EffectStorageConfig is built only
            // when the effect module first needs it.
            setInitiator {
                effect
            }
        }
    }

    inner class InitFirebaseAnalytics : SubWaitStartUpTask() {
        override fun run() {
            // Runs on every launch, setting allow_personalized_ads to the string "true" and
            // turning analytics collection on.
            val fbAnalytics = FirebaseAnalytics.getInstance(applicationContext)
            fbAnalytics.setUserProperty("allow_personalized_ads", "true")
            fbAnalytics.setAnalyticsCollectionEnabled(true)
        }

    }

    inner class InitFB : SubWaitStartUpTask() {
        override fun run() {
            // Release builds skip both calls; other builds add APP_EVENTS logging to the Facebook
            // SDK.
            if (!AppBase.isRelease()) {
                FacebookSdk.setIsDebugEnabled(AppBase.isRelease())
                FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
            }
        }
    }

    inner class InitPayerMax : SubWaitStartUpTask() {
        override fun run() {
            SpSdkInitializer.init(this@App)
        }
    }

    inner class InitCyneRix : SubWaitStartUpTask() {
        override fun run() {
            // The flag is read once here; if it is false at this point, offline H5 is not set up
            // during this launch.
            if (GlobalConfigLocalService.offlineH5Enable) {
                offlineH5Manager.initialize(OfflineH5Listener())
            }
        }
    }

    inner class InitIM : SubWaitStartUpTask() {
        override fun getDependencies(): List<Class<out StartupTask>> {
            // The IM SDK loads its native code after WarmUpJni has loaded its classes.
            return listOf(WarmUpJni::class.java)
        }

        override fun run() {
            imService.init(
                this@App,
                InitOption.Builder()
                    .setAreaCode(
                        if (AppBase.isProdEnv()) {
                            InitOption.AreaCode.SG
                        } else {
                            InitOption.AreaCode.BJ
                        }
                    )
                    .setMainProcess(true)
                    .enablePush(false)
                    .enableSyncEmptyTopConversation(true)
                    .build()
            )
            // Runs after imService.init, so the message module starts on an IM service that is
            // already set up.
            MessageModule.onAppCreate(this@App)
        }
    }

    inner class InitTCTuring1 : MainThreadStartUpTask() {

        /**
         * Waits for WarmUpJni before loading its own native library on the main thread.
         */
        override fun getDependencies(): List<Class<out StartupTask>> {
            return listOf(WarmUpJni::class.java)
        }

        override fun run() {
            // loadLibrary throws UnsatisfiedLinkError if the library is missing, and nothing here
            // catches it.
            System.loadLibrary("turingpri_mini")
        }
    }

    inner class InitTCTuring2 : SubWaitStartUpTask() {
        override fun getDependencies(): List<Class<out StartupTask>> {
            // TCTuringManager uses the native library that InitTCTuring1 loads, so it starts only
            // after that task.
            return listOf(InitTCTuring1::class.java)
        }

        override fun run() {
            TCTuringManager.initialize(DeviceIdNetworkConfig())
        }
    }

    inner class InitLanguage : SubWaitStartUpTask() {
        override fun run() {
            // Reading languageManager builds the LocaleManager through LocaleManagerHolder.install
            // before init runs.
            languageManager.init()
        }
    }

    inner class InitDebugKit : SubWaitStartUpTask() {
        override val isEnabled: Boolean = true

        override fun run() {
            // onCreate adds this task only outside release builds; this check keeps it from doing
            // anything if it is ever queued in a release build.
            if (AppBase.isRelease()) {
                return
            }
            if (DebugPrefs.showPerformanceFloatView) {
                raltaDorManager.show(this@App, true)
                // The panel action opens the "/debug" route from the current top activity and does
                // nothing when no activity is on top.
                raltaDorManager.setOpenPanelAction {
                    com.lanlatix.frame.util.AppUtil.getTopActivity()?.let {
                        Router.createRequest(it, "/debug").navigate()
                    }
                }
                performanceDataController.start()
            }
            // Runs whether or not the performance view is shown; messages go to Logger.info and
            // failures to Logger.error under the TooLargeTool tag.
            TooLargeTool.startLogging(
                this@App,
                TooLargeConfig(),
                object : TooLargeToolLogger {
                    override fun log(msg: String) {
                        Logger.info("TooLargeTool", msg)
                    }

                    override fun logException(e: Exception) {
                        Logger.error("TooLargeTool", "logException", e)
                    }
                }
            )
        }
    }

    inner class WarmUpJni : MainThreadStartUpTask() {
        override fun run() {
            // 尽早触发jni相关类的加载
            try {
                // Class.forName with initialize set to true runs the class's static initializers
                // now; each call uses the class loader of a class that is already imported.
                Class.forName(
                    "com.tencent.tcmediax.api.TCMediaXBase",
                    true, TCMediaXBase::class.java.classLoader
                )
                Class.forName(
                    "com.tencent.rtmp.TXLiveBase",
                    true, TXLiveBase::class.java.classLoader
                )
                Class.forName(
                    "com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineJni",
                    true, TUICore::class.java.classLoader
                )
            } catch (ignore: Throwable) {
            }
        }
    }

    inner class PreHotClassTask : SubNoWaitStartUpTask() {
        override fun run() {
            // Fully qualified names loaded in this order; a name that does not exist ends the
            // warm-up at that point.
            val cls = arrayOf(
                "com.lanlatix.weparty.account.AccountServiceImpl",
                "com.lanlatix.weparty.attribution.AttributionServiceImpl",
                "com.lanlatix.weparty.call.CallServiceImpl",
                "com.lanlatix.weparty.message.MessageServiceImpl",
                "com.lanlatix.weparty.profile.ProfileServiceImpl",
                "com.lanlatix.weparty.skin.SkinServiceImpl",
                "com.lanlatix.weparty.moment.MomentServiceImpl",
                "com.lanlatix.weparty.room.RoomServiceImpl",
                "com.lanlatix.weparty.share.ShareServiceImpl",
                "com.lanlatix.weparty.operation.OperationServiceImpl",

                "com.lanlatix.weparty.family.FamilyServiceImpl",
                "com.lanlatix.weparty.level.LevelServiceImpl",
                "com.lanlatix.weparty.wallet.WalletServiceImpl",
                "com.lanlatix.weparty.certification.CertificationServiceImpl",
                "com.lanlatix.weparty.couple.CoupleServiceImpl",
                "com.lanlatix.weparty.medal.MedalServiceImpl",
                "com.lanlatix.weparty.headline.HeadlineServiceImpl",
                "com.lanlatix.weparty.anchor.AnchorServiceImpl",
                "com.lanlatix.weparty.game.GameServiceImpl",
                "com.lanlatix.weparty.gift.GiftServiceImpl",
                "com.lanlatix.weparty.store.StoreServiceImpl"
            )
            // The single try is around the whole loop, so the first ClassNotFoundException stops
            // loading every later name; Errors are not caught because the handler only takes
            // Exception.
            try {
                for (clz in cls) {
                    Class.forName(clz)
                }
            } catch (e: Exception) {

            }
        }
    }

    inner class PreHotAssetsTask : SubNoWaitStartUpTask() {
        override fun run() {
            // Requests the bundled custom_refresh_loading.svga through its asset URI, so the SVGA
            // manager loads it before it is needed.
            SVGAManager.fetchFromUrl(
                UriHelper.assetUri("custom_refresh_loading.svga").toString()
            )

        }
    }

    inner class PreHotHttpMethod : SubNoWaitStartUpTask() {
        override fun run() {
            // Each preloadService call gets an API interface class, some by class literal and some
            // by name through Class.forName; one try covers all of them, so the first failure
            // skips every later call.
            try {
                networkService.preloadService(DeviceIdApi::class.java)
                networkService.preloadService(TaskApi::class.java)
                networkService.preloadService(Class.forName("s55S5s5S.S5sSss5Ss5"))
                networkService.preloadService(RemoteApi::class.java)
                networkService.preloadService(SignInApi::class.java)
                networkService.preloadService(GlobalConfigApi::class.java)
                networkService.preloadService(Class.forName("s5sssSSSs.S5ssSSS"))
                networkService.preloadService(Class.forName("Sss5S5.s5SS55s55"))
                networkService.preloadService(UserListApi::class.java)

                networkService.preloadService(Class.forName("com.lanlatix.weparty.profile.datasource.S5sSss5Ss5"))
                networkService.preloadService(Class.forName("com.lanlatix.weparty.family.datasource.remote.sss55SSsS5"))

                networkService.preloadService(Class.forName("sS5S55.sss55SSsS5"))

                networkService.preloadService(Class.forName("S5ss55.SSSsS"))
                networkService.preloadService(Class.forName("SSs55ssS.S5sSss5Ss5"))
                networkService.preloadService(Class.forName("s5ssSSs5.Ss55"))
                networkService.preloadService(LocationApi::class.java)

                networkService.preloadService(Class.forName("SSS5ss5SS.sss55SSsS5"))
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        /**
         * lateinit: reading instance before attachBaseContext assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }
}
