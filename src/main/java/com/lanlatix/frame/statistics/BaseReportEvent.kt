/*
 * Builds one analytics event from shared app, user, device and network fields plus per-event
 * extras, and sends it to each channel listed in reportTypes. report and reportNow record the time
 * on the calling thread, then hand sendEvent to a pool thread. sendEvent merges both sets of
 * fields into a Bundle for Firebase, Facebook and AppsFlyer, and into a map for the WeNext
 * reporter. Callers write extras into a concurrent map through putExtras or ParamSetter, and the
 * background send reads the same map, so extras should be set before report is called.
 */
package com.lanlatix.frame.statistics

import android.os.Bundle
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.statistics.report.StatParamSanitizer
import com.lanlatix.frame.statistics.report.statConfig
import com.lanlatix.frame.statistics.report.weNextReporter
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.DeviceCpuMemInfo
import com.lanlatix.frame.util.getNetworkOperator
import com.lanlatix.frame.util.getNetworkType
import com.lanlatix.frame.util.isNetworkAvailable
import java.util.concurrent.ConcurrentHashMap

abstract class BaseReportEvent(
    open val eventId: String
) : BaseFrame<DnsFrameContext>(), EventActionHolder {

    /**
     * Evaluated once when the event object is created, so a later change in statConfig does not
     * affect an existing event.
     */
    open val reportTypes: List<ReportType> = statConfig.getReportTypes()

    /**
     * ConcurrentHashMap accepts no null keys or values, which is why putExtras filters out nulls
     * and ParamSetter removes the key instead of storing null.
     */
    private val eventParams = ConcurrentHashMap<String, Any>()

    /**
     * 上报
     */
    open fun report() {
        dispatchReport(immediate = false)
    }

    /**
     * 立即上报
     */
    open fun reportNow() {
        dispatchReport(immediate = true)
    }

    fun buildCommonParams(): MutableMap<String, Any> {
        val map = HashMap<String, Any>(22)
        map["platform"] = CommonEventValue.PLATFORM.ANDROID.value
        map["app"] = statConfig.getAppName()
        map["app_channel"] = statConfig.getAppChannel()
        map["uid"] = statConfig.getUid()
        map["device_id"] = statConfig.getDeviceId()
        // When gender is null the "gender" key is left out entirely rather than sent empty.
        if (statConfig.getGender() != null) {
            map["gender"] = statConfig.getGender().toString()
        }
        map["region"] = statConfig.getRegion()
        map["country_code"] = statConfig.getCountryCode()
        map["language_code"] = statConfig.getLanguageCode()
        map["version_code"] = AppVersionHelper.getVersionCode()
        map["version_name"] = AppVersionHelper.getVersionName()
        map["network_type"] = getNetworkType()
        map["network_operator"] = getNetworkOperator()
        map["network_available"] = (if (isNetworkAvailable()) CommonEventValue.NetworkAvailable.VALID else CommonEventValue.NetworkAvailable.INVALID).value
        map["device_name"] = DeviceCpuMemInfo.deviceName()
        map["os_version"] = DeviceCpuMemInfo.osVersion()
        map["api_level"] = DeviceCpuMemInfo.apiLevel()
        map["background"] = (if (AppUtil.firstLaunch) CommonEventValue.Bool.TRUE else CommonEventValue.Bool.FALSE).value
        map["organic_install"] = (if (statConfig.isOrganicInstall()) CommonEventValue.Bool.TRUE else CommonEventValue.Bool.FALSE).value
        map["action"] = action.value
        return map
    }

    /**
     * eventTime comes from dispatchReport, so it records when report was called, not when the pool
     * thread got to run this.
     */
    private fun sendEvent(eventTime: Long, immediate: Boolean) {
        val map = buildCommonParams()
        //统一放置进来的，这里为事件产生时间，单位毫秒
        map["event_time"] = eventTime
        //统一放置进来的，这里roomId>0（即在房间内）才能加上
        statConfig.getRoomId()?.let {
            // Room id and type go into the extras map rather than the common map, so they end up
            // in both the Bundle and the event_value JSON; with a room id of 0 or null, no new
            // room_id is written.
            if (it > 0L) {
                eventParams["room_id"] = it.toString()
            }
        }
        statConfig.getRoomType()?.let {
            eventParams["room_type"] = it.toString()
        }

        val bundle = Bundle()

        /****** 1,put fixed params *******/
        map.forEach {
            // Common fields go in first and extras second, so an extra with the same key, for
            // example "action", overwrites the common value in the Bundle.
            StatParamSanitizer.putSanitizedEntry(it, bundle)
        }
        /****** 2,put extra params, can override fixed params *******/
        eventParams.forEach {
            StatParamSanitizer.putSanitizedEntry(it, bundle)
        }

        /****** 3,send event to channels *******/
        if (reportTypes.contains(ReportType.WENEXT)) {
            // This runs after the Bundle is built, so event_value reaches only WeNext; the whole
            // extras map becomes one JSON string, and when it is null or empty the key is left
            // out.
            val mapList = eventParams.toJson2()
            if (!mapList.isNullOrEmpty()) {
                map["event_value"] = mapList
            }
            weNextReporter.report(eventId, map, immediate)
        }
        if (reportTypes.contains(ReportType.FIREBASE)) {
            //Firebase最多只接受25个参数，这里只作提醒
            if (AppBase.isDebug) {
                // The size check only logs in debug builds; the event is still sent even when it
                // has more than 25 entries.
                val size = bundle.size()
                if (size > 25) {
                    AppBase.logger.error("tag_stat", "send, eventId:$eventId, bundle:$bundle, bundle size:$size > 25")
                }
            }

            FirebaseReporter.logEvent(eventId, bundle)
        }
        if (reportTypes.contains(ReportType.FACEBOOK)) {
            FacebookReporter.logEvent(eventId, bundle)
        }
        if (reportTypes.contains(ReportType.APPFLY)) {
            AppsFlyerReporter.logBundleEvent(eventId, bundle)
        }
        if (AppBase.isDebug) {
            AppBase.logger.d("tag_stat", "eventId:$eventId, bundle:$bundle")
        }
    }

    /**
     * 自定义内容属性值
     */
    open fun putExtras(map: Map<String, Any?>) {
        // Null values are dropped before putAll because the concurrent map cannot hold them;
        // existing keys are overwritten.
        eventParams.putAll(map.filter { it.value != null } as Map<out String, Any>)
    }

    /**
     * Bound to a single extras key: null removes the key, an EventValue is stored as its
     * underlying value, and any other object is stored as given.
     */
    inner class ParamSetter internal constructor(private val key: String) {
        private var lastValue: Any? = null

        fun setValue(value: Any?) {
            if (value == null) {
                removeKey()
            } else if (value is EventValue) {
                eventParams[key] = value.value
            } else {
                eventParams[key] = value
            }

            lastValue = value
        }

        fun set(value: Any?) = setValue(value)

        /**
         * Returns the enclosing event, so one call can set the value and go on to report, as in
         * `setter withValue 3`.
         */
        infix fun withValue(value: Any?): BaseReportEvent {
            setValue(value)
            return this@BaseReportEvent
        }

        fun removeKey() {
            eventParams.remove(key)
        }
    }

    fun dispatchReport(immediate: Boolean) {
        val eventTime = System.currentTimeMillis()
        Dispatcher.getDefaultThreadPoolExecutor().submit {
            sendEvent(eventTime, immediate)
        }
    }

    companion object {
        fun setFirebaseUserId(userId: Long) {
            FirebaseReporter.setUserId(userId)
        }
    }
}
