/*
 * Stores statistics events in a Room table and uploads them over OkHttp in batches of up to 50
 * rows, with a direct-send path that falls back to the table when the upload fails. The init block
 * starts two loops on one supervised scope: a report loop whose delay grows with consecutive
 * failures, and a trim loop that keeps at most 10000 rows. Atomic flags coordinate the coroutines.
 * isReporting allows one batch at a time, isReducing pauses batches during trims and clears, and
 * isDraining plus lastFastDrainTime limit extra uploads once 500 or more rows are waiting.
 */
package com.lanlatix.frame.statistics.report

import android.database.sqlite.SQLiteFullException
import android.os.SystemClock
import androidx.room.Room
import app.report.WeNextReportData
import app.stat.WeNextEventRecord
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.statistics.ReportInfoProvider
import com.lanlatix.frame.statistics.report.stat.WeNextReportStatEvent
import com.lanlatix.frame.statistics.report.storage.WeNextStatDatabase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.reflect.TypeToken
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

internal class WeNextReporter(
    private val config: ReportInfoProvider
) : StatReporter, CoroutineScope {

    /**
     * SupervisorJob keeps one failed child from cancelling the report loop, the trim loop or other
     * launched work, and every coroutine runs on this pool.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.wenextThreadPool)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private val database =
        Room.databaseBuilder(config.getContext(), WeNextStatDatabase::class.java, "wenext_stat_db.db")
            .build()
    private val eventDao = database.getStatDao()
    /**
     * Set only while a batch is being built and sent, and released in batchReport's finally block.
     */
    private val isReporting = AtomicBoolean(false)
    /**
     * Shared by reduceData and clearData so they never overlap, and checked by batchReport so no
     * batch starts while rows are being deleted.
     */
    private val isReducing = AtomicBoolean(false)
    /**
     * Set when a fast drain is scheduled, and cleared by increaseBackoff or resetBackoff once a
     * batch outcome is known.
     */
    private val isDraining = AtomicBoolean(false)
    private val lastFastDrainTime = AtomicLong(0L)

    @Volatile
    var backoffLevel: Int = 0
        private set

    /**
     * Property initializers run before this block, so the scope, database and flags already exist
     * when the loops start.
     */
    init {
        scheduleReport()
        scheduleReduceData()
    }

    /**
     * Returns true only for a 2xx response. A non-2xx code or any exception gives false, and
     * eventId and action are used only in log lines.
     */
    private fun sendToServer(jsonToSend: String, eventId: String = "", action: String = ""): Boolean {
        val start = SystemClock.elapsedRealtime()
        var response: Response? = null
        try {
            val requestBody = jsonToSend.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val appInfoProvider = AppBase.instance
            // In debug builds only, the body is written out to measure its size, because that
            // copies the whole payload.
            val size = if (appInfoProvider.isDebug) requestBodySize(requestBody) else 0L
            val request = Request.Builder()
                .url(config.getSessionId())
                .post(requestBody)
                .addHeader("app", appInfoProvider.appName)
                .build()
            val httpClient = config.getHttpClient()
            val call = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
            response = call
            if (call.isSuccessful) {
                if (appInfoProvider.isDebug) {
                    appInfoProvider.logger.d(TAG, "sendToServer($eventId/$action), success, bodySize:$size")
                }
                return true
            }
            appInfoProvider.logger.error(TAG, "sendToServer($eventId/$action), failed, code:${call.code}")
        } catch (e: Exception) {
            AppBase.instance.logger.error(TAG, "sendToServer, error:$e")
        } finally {
            // Runs on every path, including the early success return, and ignores errors from
            // close.
            runCatching { response?.close() }
        }
        return false
    }

    /**
     * Gives the serialized byte count, or 0 when writeTo throws.
     */
    private fun requestBodySize(requestBody: RequestBody): Long {
        return try {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            buffer.size
        } catch (e: Exception) {
            0L
        }
    }

    private fun scheduleReport() {
        launch {
            // Each pass waits before sending, so the first batch goes out 2 s after construction
            // at level 0.
            while (isActive) {
                val delayTimeMs = reportDelayMs()
                delay(delayTimeMs)
                batchReport()
            }
        }
    }

    // 上报间隔随连续失败次数指数退避
    private fun reportDelayMs(): Long = (1L shl backoffLevel) * 2_000L

    private fun scheduleReduceData() {
        launch {
            while (isActive) {
                // The first trim runs five minutes after construction.
                delay(5 * 60 * 1000L)
                reduceData()
            }
        }
    }

    // 上报队列中的事件
    private suspend fun batchReport() {
        val appInfoProvider = AppBase.instance
        if (appInfoProvider.isDebug) {
            appInfoProvider.logger.d(TAG, "batchReport, start")
        }
        if (isReducing.get()) {
            appInfoProvider.logger.i(TAG, "batchReport, data reducing")
            return
        }
        // If the timer loop and a fast drain arrive together, only one wins; the other returns at
        // once rather than waiting.
        if (!isReporting.compareAndSet(false, true)) {
            appInfoProvider.logger.i(TAG, "batchReport, reporting")
            return
        }
        try {
            val records = try {
                database.getStatDao().queryEarliest(limit = 50)
            } catch (e: Exception) {
                AppBase.instance.logger.error(TAG, "batchReport, getEarliestRecords, e:$e")
                emptyList()
            }
            if (records.isEmpty()) {
                resetBackoff()
                if (AppBase.instance.isDebug) {
                    AppBase.instance.logger.d(TAG, "batchReport, dataJsonList is empty")
                }
                return
            }
            // Rows whose JSON fails to parse are left out of the payload. Their ids stay in
            // records, so a successful send deletes them too.
            val dataToSend = records.mapNotNull { record ->
                try {
                    gson.fromJson<WeNextReportData?>(record.dataJson, object : TypeToken<WeNextReportData>() {}.type)
                } catch (e: Exception) {
                    AppBase.instance.logger.error("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }
            val jsonToSend = dataToSend.toJson2()
            // The rows stay queued and the next attempt waits longer.
            if (jsonToSend.isNullOrEmpty()) {
                AppBase.instance.logger.error(TAG, "batchReport, data is empty")
                increaseBackoff()
                return
            }
            val result = sendToServer(jsonToSend)
            if (result) {
                // Deletes only the ids fetched for this batch, so rows inserted during the upload
                // stay queued.
                eventDao.deleteByIds(records.map { it.id })
                resetBackoff()
            } else {
                increaseBackoff()
            }
        } finally {
            isReporting.set(false)
        }
    }

    private fun increaseBackoff() {
        // Example: after six failures in a row the level stays at 4.
        backoffLevel = minOf(backoffLevel + 1, 4)
        isDraining.set(false)
    }

    private fun resetBackoff() {
        backoffLevel = 0
        isDraining.set(false)
    }

    /**
     * Runs at most once per second. The timestamp compareAndSet lets only one caller through when
     * several arrive within the same window. A failed count, or fewer than 500 rows, skips the
     * drain.
     */
    private suspend fun triggerFastDrainIfNeeded() {
        val now = SystemClock.elapsedRealtime()
        val last = lastFastDrainTime.get()
        if (now - last < 1_000L) return
        if (!lastFastDrainTime.compareAndSet(last, now)) return
        val total = try {
            eventDao.getTotalCount()
        } catch (_: Exception) {
            return
        }
        if (total < 500) return
        if (!isDraining.compareAndSet(false, true)) return

        // The short delay lets a burst of inserts land before the extra batch is read.
        launch {
            delay(200L)
            batchReport()
        }
    }

    // 缩减统计队列数据至 10000 条
    private suspend fun reduceData() {
        val appInfoProvider = AppBase.instance
        if (appInfoProvider.isDebug) {
            appInfoProvider.logger.d(TAG, "reduceData, start")
        }
        val maxEventCount = 10000
        val size = try {
            eventDao.getTotalCount()
        } catch (e: Exception) {
            AppBase.instance.logger.error(TAG, "reduceData, getTotalCount, e:$e")
            0
        }
        if (size <= maxEventCount) {
            if (AppBase.instance.isDebug) {
                AppBase.instance.logger.d(TAG, "reduceData, size:$size <= $maxEventCount")
            }
            return
        }
        // The count is checked before taking the flag, so a small queue never blocks batches.
        if (!isReducing.compareAndSet(false, true)) {
            AppBase.instance.logger.i(TAG, "reduceData, reducing")
            return
        }
        try {
            val deleteCount = size - maxEventCount
            try {
                var remaining = deleteCount
                var deleted = 0
                val batchSize = 500
                while (remaining > 0) {
                    val step = minOf(remaining, batchSize)
                    val actualDeleted = eventDao.deleteEarliest(step)
                    // Stops once a step deletes nothing, so the loop cannot spin after the table
                    // empties early.
                    if (actualDeleted <= 0) break
                    deleted += actualDeleted
                    remaining -= actualDeleted
                }
                AppBase.instance.logger.i(TAG, "reduceData, deletedCount:$deleted")
                // Reports the number of rows actually removed, which can be less than deleteCount.
                WeNextReportStatEvent(WeNextReportStatEvent.Action.REDUCE_DATA).apply {
                    amount.set(deleted)
                }.report()
            } catch (e: Exception) {
                AppBase.instance.logger.error(TAG, "reduceData, deleteEarliest, e:$e")
            }
        } finally {
            isReducing.set(false)
        }
    }

    // 存储到数据库，由定时任务批量上报
    fun reportLater(events: Map<String, Any>) {
        launch {
            val jsonToSave = events.toJson2()
            if (jsonToSave.isNullOrEmpty()) {
                AppBase.instance.logger.error(TAG, "reportLater, data is empty")
                return@launch
            }
            val appInfoProvider = AppBase.instance
            if (appInfoProvider.isDebug) {
                // event_id is the key that report writes into the map.
                val eventId = events["event_id"]
                val action = events["action"]
                appInfoProvider.logger.d(TAG, "reportLater, key:$eventId/$action")
            }
            try {
                val record = WeNextEventRecord(dataJson = jsonToSave)
                eventDao.insert(record)
                triggerFastDrainIfNeeded()
            } catch (e: SQLiteFullException) {
                AppBase.instance.logger.error(TAG, "reportLater, e:$e")
                clearData()
            }
        }
    }

    // 直接上报
    fun reportNow(events: Map<String, Any>) {
        launch {
            // toMap copies the map, so the JSON sent is built from a snapshot of events.
            val jsonToSend = events.toMap().toJson2()
            if (jsonToSend.isNullOrEmpty()) {
                AppBase.instance.logger.error(TAG, "reportNow, data is empty")
                return@launch
            }

            val key = events["event_id"]?.toString().orEmpty()
            val action = events["action"]?.toString().orEmpty()
            val appInfoProvider = AppBase.instance
            if (appInfoProvider.isDebug) {
                appInfoProvider.logger.d(TAG, "reportNow($key/$action)")
            }
            val result = sendToServer(jsonToSend, key, action)
            if (result) {
                return@launch
            }

            // 上报失败，插入数据库
            try {
                val jsonToSave = events.toJson2()
                if (jsonToSave != null) {
                    eventDao.insert(WeNextEventRecord(dataJson = jsonToSave))
                }
            } catch (e: SQLiteFullException) {
                AppBase.instance.logger.error(TAG, "reportNow, e:$e")
                clearData()
            }
        }
    }

    /**
     * If a trim already holds isReducing, this returns without deleting anything.
     */
    private suspend fun clearData() {
        if (!isReducing.compareAndSet(false, true)) {
            AppBase.instance.logger.i(TAG, "clearData, reducing")
            return
        }
        try {
            eventDao.deleteAll()
            AppBase.instance.logger.i(TAG, "clearData")
            WeNextReportStatEvent(WeNextReportStatEvent.Action.CLEAR_DATA).report()
        } finally {
            isReducing.set(false)
        }
    }

    /**
     * Writes eventId into the caller's map under event_id before routing it, so the caller sees
     * that key afterwards.
     */
    override fun report(eventId: String, events: Map<String, Any>, immediate: Boolean) {
        @Suppress("UNCHECKED_CAST")
        events as MutableMap<String, Any>
        events["event_id"] = eventId
        if (immediate) {
            reportNow(events)
        } else {
            reportLater(events)
        }
    }

    /**
     * Returns -1 when counting fails, which keeps an error apart from an empty queue of 0.
     */
    suspend fun debugCacheCount(): Int {
        return try {
            eventDao.getTotalCount()
        } catch (e: Exception) {
            -1
        }
    }

    companion object {
        private const val TAG = "tag_stat_wenext"
    }
}
