/*
 * Collects two install-time values for the app: the advertising id, read first by binding the Play
 * Services identifier service and then by a reflective SDK call, and the Play Store install
 * referrer, read through InstallReferrerClient and parsed into GPReferrer. Both values are cached
 * in GooglePrefs and in memory. Results reach callers through the BaseFrame listener list: notify
 * helpers broadcast, one-shot listeners forward to a caller and remove themselves, and the suspend
 * accessors wrap such a listener in a continuation. init starts both fetches, and failed referrer
 * connections are retried a bounded number of times.
 */
package com.lanlatix.frame.googleservice

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import app.im.log.Logger
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.frameLazy
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ReflectUtil
import com.lanlatix.frame.util.runOnUiThread
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import listener.GoogleServiceListener
import referrer.GPReferrer

internal class GoogleService(private val config: ServiceCallback) : BaseFrame<GoogleServiceListener>(),
    GoogleServiceAccessor, InstallReferrerStateListener {
    /**
     * Set while a fetchGAId coroutine runs, so overlapping calls return at once; it is cleared
     * only after the listeners have been notified.
     */
    private var fetchingGAId = false

    /**
     * Held only for one connection attempt: built in startInstallReferrerConnection, then closed
     * and nulled in endInstallReferrerConnection after every setup result.
     */
    private var installReferrerClient: InstallReferrerClient? = null
    /**
     * Guards requestGpReferrer against starting a second connection; a one-shot listener clears it
     * after the referrer result or failure arrives.
     */
    private var gpReferrerRequested = false
    /**
     * In-memory referrer behind serviceName and referrer; it is assigned only in
     * requestGpReferrer, from the cached URL.
     */
    private var gpReferrer: GPReferrer? = null
    /**
     * Counts retries for the object's whole lifetime and is never reset, so the limit applies to
     * all connections together.
     */
    private var referrerRetryCount = 0
    /**
     * Empty means unknown; it is filled from a successful fetch or from the cached pref value.
     */
    private var gAid: String = ""

    private val googlePref by frameLazy { GooglePrefs() }

    override fun onInstallReferrerServiceDisconnected() {
        Logger.d("tag_google_service", "onInstallReferrerServiceDisconnected")
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Failures default to a retry; only a successful read, an unsupported Play Store or an
        // unknown code turns it off.
        var shouldRetry = true
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    val response = installReferrerClient?.installReferrer
                    val referrerUrl = response?.installReferrer
                    val referrerClickTime = response?.referrerClickTimestampSeconds
                    val appInstallTime = response?.installBeginTimestampSeconds
                    Logger.d("tag_google_service", "referrerUrl:${referrerUrl}, referrerClickTime:${referrerClickTime}, appInstallTime:${appInstallTime}")
                    // Marked before parsing, so any later retry call stops, even when the URL is
                    // empty.
                    installReferrerRead.set(true)

                    // An empty URL clears the cache and still reports an empty referrer; because
                    // parseReferrerUrl returns null for an empty string, later requests see no
                    // cache and connect again.
                    val referrer = if (referrerUrl.isNullOrEmpty()) {
                        googlePref.referrerUrl = ""
                        googlePref.referrerInstallTime = 0
                        GPReferrer.createEmpty()
                    } else {
                        googlePref.referrerUrl = referrerUrl
                        googlePref.referrerInstallTime = appInstallTime ?: 0
                        parseReferrerUrl(referrerUrl, appInstallTime)?: GPReferrer.createEmpty()
                    }
                    notifyGpReferrerSuccess(referrer)
                    config.onConnected()
                    shouldRetry = false
                } catch (e: RemoteException) {
                    Logger.e("tag_google_service", "Install Referrer read e:$e")
                }
            }
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                Logger.d("tag_google_service", "Install Referrer API not supported by the installed Play Store app. Closing connection")
                shouldRetry = false
            }
            InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                Logger.d("tag_google_service", "Install Referrer API general errors caused by incorrect usage. Retrying...")
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                Logger.d("tag_google_service", "Could not initiate connection to the Install Referrer service. Retrying...")
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                Logger.d("tag_google_service", "Play Store service is not connected now. Retrying ...")
            }
            else -> {
                Logger.d("tag_google_service", "Unexpected responseCode:${responseCode} of install referrer response")
                notifyGpReferrerFailed(GPReferrerUnknownError())
                shouldRetry = false
            }
        }
        // Every result closes the client first, so each retry builds a fresh one.
        endInstallReferrerConnection()
        if (shouldRetry) {
            // Posts retryGetGPReferrerSourceFromService to the UI thread, which either reconnects
            // or reports the retry limit.
            scheduleFetchGAId()
        }
    }

    /**
     * Suspends until the GAID arrives. A GAID failure reaches listeners through onGpReferrerFailed
     * (see notifyGAidFailed) and is returned here as an empty string. The resumed flag stops a
     * second callback from resuming the continuation twice.
     */
    override suspend fun fetchGaid(): String {
        return suspendCancellableCoroutine {continuation ->
            addGAidListener(object : GoogleServiceListener {
                private var resumed = false
                override fun onGAidReceived(gaid: String) {
                    if (continuation.isActive && !resumed) {
                        resumed = true
                        continuation.resume(gaid)
                    }
                }

                override fun onGpReferrerFailed(error: BaseError) {
                    if (continuation.isActive && !resumed) {
                        resumed = true
                        continuation.resume("")
                    }
                }
            })
        }
    }

    /**
     * Suspends for the install referrer and returns null when the referrer failure arrives;
     * notifyGpReferrerFailed delivers that failure through onGAidFailed, which is why that
     * callback is overridden here.
     */
    override suspend fun fetchGpsInfo(): GPReferrer? {
        return suspendCancellableCoroutine {continuation ->
            addGpReferrerListener(object : GoogleServiceListener {
                private var resumed = false
                override fun onGAidFailed(error: BaseError) {
                    super.onGAidFailed(error)
                    if (continuation.isActive && !resumed) {
                        resumed = true
                        continuation.resume(null)
                    }
                }

                override fun onGpReferrerReceived(referrer: GPReferrer) {
                    super.onGpReferrerReceived(referrer)
                    if (continuation.isActive && !resumed) {
                        resumed = true
                        continuation.resume(referrer)
                    }
                }
            })
        }
    }

    /**
     * Set once the referrer has been read successfully and never cleared, so retries stop for the
     * object's lifetime.
     */
    private val installReferrerRead = AtomicBoolean(false)
    private fun retryGetGPReferrerSourceFromService() {
        // if google sdk api read once, do not retry
        if (installReferrerRead.get()) {
            Logger.d("tag_google_service", "retryGetGPReferrerSourceFromService, Install referrer has already been read")
            return
        }
        // Worked example: the first failed connection makes the count 1 and a reconnect follows.
        // The second makes it 2 and reconnects again. The third makes it 3 and reports the limit
        // error, so this path makes at most three connection attempts.
        referrerRetryCount++
        if (referrerRetryCount > 2) {
            // debug message is built but not logged
            if (AppBase.isDebug()) {
                "retryGetGPReferrerSourceFromService, over retry count:${referrerRetryCount}"
            }
            notifyGpReferrerFailed(GPReferrerRetryCountLimitedError())
        } else {
            if (AppBase.isDebug()) {
                "retryGetGPReferrerSourceFromService, retry count:${referrerRetryCount}"
            }
            startInstallReferrerConnection()
        }
    }

    /**
     * Starts the GAID fetch at once and defers the referrer request through startJob.
     */
    override fun init() {
        fetchGAId()
        scheduleRequestGpReferrer()
    }

    override val serviceName: String
        get() = gpReferrer?.source ?: ""
    /**
     * Returns the in-memory GAID, else the cached pref value. In the second case it also starts a
     * background fetch, so the first call may return an empty string while that fetch runs.
     */
    override val serviceVersion: String
        get() {
            if (gAid.isNotEmpty()) {
                return gAid
            }
            gAid = googlePref.gaid
            fetchGAId()
            return gAid
        }
    override val referrer: String
        get() = gpReferrer?.campaign ?: ""

    /**
     * Tries memory, then the cached URL, before connecting; the cached parse is kept in
     * gpReferrer, so the next call returns at once.
     */
    private fun requestGpReferrer() {
        if (gpReferrer != null) {
            return
        }
        gpReferrer = parseReferrerUrl(googlePref.referrerUrl, googlePref.referrerInstallTime)
        if (gpReferrer != null) {
            return
        }
        if (gpReferrerRequested) {
            return
        }
        gpReferrerRequested = true
        // One-shot listener that removes itself on the first referrer result or failure and clears
        // the flag through startJob, so a later call may connect again.
        addListener(object : GoogleServiceListener {
            override fun onGAidFailed(error: BaseError) {
                super.onGAidFailed(error)
                removeListener(this)
                startJob({
                    gpReferrerRequested = false
                })
            }

            override fun onGpReferrerReceived(referrer: GPReferrer) {
                super.onGpReferrerReceived(referrer)
                removeListener(this)
                startJob({
                    gpReferrerRequested = false
                })
            }
        })
        startInstallReferrerConnection()
    }

    private fun getReferrerValue(url: String, key: String): String? {
        if (AppBase.isDebug()) {
            "getReferrerValue, key:$key"
        }
        // Group 2 captures the value up to the next ampersand or the end of the text. For the url
        // utm_source=abc&utm_campaign=spring and the key utm_campaign, the match gives spring. An
        // absent key returns null, while key= with nothing after it returns an empty string.
        val pattern = "(&*)$key=([^&]*)(&|$)"
        val m = Pattern.compile(pattern).matcher(url)
        return if (m.find()) {
            m.group(2)
        } else {
            null
        }
    }

    private fun parseReferrerUrl(url: String, appInstallTime: Long?): GPReferrer? {
        if (AppBase.isDebug()) {
            "parseReferrerUrl, url: $url"
        }
        // An empty URL yields null rather than GPReferrer.createEmpty(), and callers treat that as nothing
        // cached.
        if (url.isEmpty()) {
            return null
        }
        val source = getReferrerValue(url, "utm_source")
        val campaignName = getReferrerValue(url, "utm_campaign")
        val campaignCp = getReferrerValue(url, "utm_content")
        val gclid = getReferrerValue(url, "gclid")
        // Missing values become empty strings, except a missing utm_source, which defaults to gp;
        // a URL holding only gclid=123 gives source gp, an empty campaign and content, and gclid
        // 123.
        val result = GPReferrer(source ?: "gp", campaignName ?: "", campaignCp ?: "", gclid ?: "")
        // A null install time is stored as 0.
        result.appInstallTime = appInstallTime ?: 0
        if (AppBase.isDebug()) {
            "parseReferrerUrl, referrer: $result"
        }
        return result
    }

    private fun startInstallReferrerConnection() {
        val availability = GoogleApiAvailability.getInstance()
        // If Play Services is not reported available, the referrer failure is sent at once and no
        // client is built, so no retry follows from this path.
        val resultCode = availability.isGooglePlayServicesAvailable(AppUtil.appContext)
        if (resultCode != ConnectionResult.SUCCESS) {
            notifyGpReferrerFailed(GooglePlayServicesUnAvailableError())
            return
        }
        installReferrerClient = InstallReferrerClient.newBuilder(AppUtil.appContext).build()
        installReferrerClient?.startConnection(this)
    }

    private fun notifyGAidSuccess(gAid: String) {
        notifyListeners {
            it.onGAidReceived(gAid)
        }
    }

    /**
     * Reports GAID failures through onGpReferrerFailed; the GAID listeners in fetchGaid and
     * deliverGAidTo override that callback to receive them.
     */
    private fun notifyGAidFailed(error: BaseError) {
        notifyListeners {
            it.onGpReferrerFailed(error)
        }
    }

    /**
     * Reports referrer failures through onGAidFailed, which the referrer listeners in
     * fetchGpsInfo, requestGpReferrer and deliverGpReferrerTo override.
     */
    private fun notifyGpReferrerFailed(error: BaseError) {
        notifyListeners {
            it.onGAidFailed(error)
        }
    }

    private fun notifyGpReferrerSuccess(referrer: GPReferrer) {
        notifyListeners {
            it.onGpReferrerReceived(referrer)
        }
    }

    private fun scheduleFetchGAId() {
        runOnUiThread {
            retryGetGPReferrerSourceFromService()
        }
    }

    private fun scheduleRequestGpReferrer() {
        startJob({
            requestGpReferrer()
        })
    }

    private fun endInstallReferrerConnection() {
        installReferrerClient?.endConnection()
        installReferrerClient = null
    }

    /**
     * Rejected ids are neither stored in memory nor cached, but fetchGAId still notifies success
     * with the previous gAid, which may be empty.
     */
    private fun isInvalidGAid(gaid: String): Boolean {
        return gaid.isEmpty() || "00000000-0000-0000-0000-000000000000" == gaid
    }

    /**
     * Delivery is deferred through startJob, and this path hands the listener at most one result.
     */
    fun addGAidListener(l : GoogleServiceListener) {
        startJob({
            deliverGAidTo(l)
        })
    }

    private fun addGpReferrerListener(l : GoogleServiceListener) {
        startJob({
            deliverGpReferrerTo(l)
        })
    }

    /**
     * Answers from memory, then from the cached pref, and only then registers a one-shot forwarder
     * and starts a fetch; the forwarder passes on the next success or the GAID failure, which
     * arrives as onGpReferrerFailed.
     */
    private fun deliverGAidTo(l : GoogleServiceListener) {
        if (gAid.isNotEmpty()) {
            l.onGAidReceived(gAid)
            return
        }
        gAid = googlePref.gaid
        if (gAid.isNotEmpty()) {
            l.onGAidReceived(gAid)
            return
        }
        addListener(object : GoogleServiceListener {
            override fun onGAidReceived(gaid: String) {
                removeListener(this)
                l.onGAidReceived(gaid)
            }

            override fun onGpReferrerFailed(error: BaseError) {
                removeListener(this)
                l.onGpReferrerFailed(error)
            }
        })
        fetchGAId()
    }

    /**
     * The local copy keeps the null check and the call on one value. A referrer parsed from the
     * cached URL is handed over but not stored in the field; otherwise a one-shot forwarder is
     * registered and a referrer request is scheduled.
     */
    private fun deliverGpReferrerTo(l : GoogleServiceListener) {
        val gpReferrer = gpReferrer
        if (gpReferrer != null) {
            l.onGpReferrerReceived(gpReferrer)
            return
        }
        val newGPReferrer = parseReferrerUrl(googlePref.referrerUrl, googlePref.referrerInstallTime)
        if (newGPReferrer != null) {
            l.onGpReferrerReceived(newGPReferrer)
            return
        }
        addListener(object : GoogleServiceListener {
            override fun onGAidFailed(error: BaseError) {
                super.onGAidFailed(error)
                removeListener(this)
                l.onGAidFailed(error)
            }

            override fun onGpReferrerReceived(referrer: GPReferrer) {
                super.onGpReferrerReceived(referrer)
                removeListener(this)
                l.onGpReferrerReceived(referrer)
            }
        })
        scheduleRequestGpReferrer()
    }

    /**
     * Runs on the frame's coroutine scope; the blocking lookups move to Dispatcher.background,
     * while the result handling and flag updates happen back in the launching context.
     */
    private fun fetchGAId() {
        launch {
            if (fetchingGAId) {
                return@launch
            }
            fetchingGAId = true
            val result = withContext(Dispatcher.background) {
                val appContext = AppUtil.appContext
                // The bound-service lookup waits up to 11 seconds; on failure the reflective SDK
                // call is tried, and if that also yields nothing, the first error is reported.
                val gpsInfo = getGPSInfo(appContext, TimeUnit.SECONDS.toMillis(11))
                when (gpsInfo) {
                    is Result2.Success -> {
                        Result2.Success(gpsInfo.data.gaid)
                    }
                    is Result2.Failure -> {
                        val direct = getGAidByGpsSdk(appContext)
                        if (!direct.isNullOrEmpty()) {
                            Result2.Success(direct)
                        } else {
                            Result2.Failure(gpsInfo.error)
                        }
                    }
                }
            }
            when (result) {
                is Result2.Success -> {
                    if (AppBase.isDebug()) {
                        "fetchGAId, ${result}"
                    }
                    val ad = result.data
                    if (!isInvalidGAid(ad)) {
                        gAid = ad
                        googlePref.gaid = ad
                    }
                    notifyGAidSuccess(gAid)
                }
                is Result2.Failure -> {
                    Logger.e("tag_google_service", "fetchGAId, ${result}")
                    notifyGAidFailed(result.error)
                }
            }
            fetchingGAId = false
        }
    }

    /**
     * Reads the Advertising ID through the Google Play Services SDK via reflection.
     */
    private suspend fun getGAidByGpsSdk(appContext: Context): String? {
        // Bounded to 12 seconds; a null result from getAdvertisingIdInfo or a non-string id gives
        // null, which fetchGAId treats like an empty id.
        return withTimeout(TimeUnit.SECONDS.toMillis(12)) {
            val client = ReflectUtil.invokeStaticMethod(
                "com.google.android.gms.ads.identifier.AdvertisingIdClient",
                "getAdvertisingIdInfo",
                arrayOf(Context::class.java),
                appContext,
            ) ?: return@withTimeout null
            ReflectUtil.invokeMethod(client, "getId", emptyArray()) as? String
        }
    }

    private fun getGPSInfo(
        context: Context,
        timeOut: Long,
    ): Result2<GPSInfo> {
        try {
            // Throws when the Play Store package is missing, which the outer catch turns into a
            // failure before any bind.
            context.packageManager.getPackageInfo("com.android.vending", 0)
            val connection = BlockingServiceConnection(timeOut)
            val intent = Intent("com.google.android.gms.ads.identifier.service.START")
            intent.setPackage("com.google.android.gms")
            // When bindService returns false nothing was bound, so no unbind happens and a bind
            // failure is reported.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    val adInfo = AdvertisingIdBinder(connection.awaitBinder())
                    val rawId = adInfo.getAdvertisingId()
                    return if (!rawId.isNullOrEmpty()) {
                        // A null or empty id becomes a CommonDataNullError failure; only a
                        // non-empty id builds GPSInfo, whose second value comes from
                        // queryAdTracking(true).
                        Result2.Success(GPSInfo(rawId, adInfo.queryAdTracking(true)))
                    } else {
                        Result2.Failure(CommonDataNullError())
                    }
                } catch (e: Exception) {
                    Logger.e("tag_google_service", "getGPSInfo, e:${e}")
                    return Result2.Failure(BaseError(cause = e))
                } finally {
                    // Unbinds on every exit after a successful bind, including the exception path.
                    context.unbindService(connection)
                }
            }
            return Result2.Failure(BaseError("bindService failed"))
        } catch (e: Exception) {
            Logger.e("tag_google_service", "getGPSInfo, e:${e}")
            return Result2.Failure(BaseError(cause = e))
        }
    }

    internal companion object {

    }
}
