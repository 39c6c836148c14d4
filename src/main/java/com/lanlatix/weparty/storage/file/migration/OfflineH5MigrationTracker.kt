/*
 * Keeps migration counters in the shared OfflineH5MigrationPref and sends one outcome event
 * through reportMigrationStat. Callers add elapsed time and size over several runs, bump the
 * startup count and check the limits. A report method then reads the totals, lists legacy entries,
 * sends the event, sets its reported flag and zeroes the counters. All state lives in the prefs
 * instance, so separate tracker objects see the same values.
 */
package com.lanlatix.weparty.storage.file.migration

import com.lanlatix.weparty.storage.file.FilePath
import app.im.log.Logger
import java.io.File

class OfflineH5MigrationTracker {
    companion object {
        fun create(): OfflineH5MigrationTracker? {
            // Returns null once success has been reported, so a caller holding a nullable tracker,
            // such as OperationTimer, skips all accounting; a reported failure alone still yields
            // a tracker.
            return if (OfflineH5MigrationPref.instance.hasReportedSuccess) null
            else OfflineH5MigrationTracker()
        }
    }

    // 统计数据类
    data class MigrationStats(
        val resultType: String,      // "success_clean", "success_anomaly", "failure_timeout"
        val totalFileSize: Long,     // 迁移总大小
        val totalTime: Long,         // 迁移总耗时
        val legacySubDirs: List<String> = emptyList(), // legacySubDirs 列表
        val reason: Int = 0          // 失败/异常原因代码
    )

    /**
     * 上报迁移成功（success_clean）统计
     */
    fun reportSuccessClean() {
        val prefs = OfflineH5MigrationPref.instance
        if (prefs.hasReportedSuccess) return
        /**
         * The pair is ordered time first, then size, which matches getTotalSizeAndTime; swapping
         * the destructured names would send the size as the time.
         */
        val (totalTime, totalSize) = getTotalSizeAndTime()
        val legacySubDirs = listLegacySubDirs()
        reportStats(
            MigrationStats(
                resultType = "success_clean",
                totalFileSize = totalSize,
                totalTime = totalTime,
                legacySubDirs = legacySubDirs
            )
        )
        /**
         * This flag guards both success methods, so at most one success event is sent; the reset
         * afterwards zeroes the counters.
         */
        prefs.hasReportedSuccess = true
        resetMigrationState()
    }

    /**
     * 上报迁移异常成功（success_anomaly）统计
     */
    fun reportSuccessAnomaly() {
        val prefs = OfflineH5MigrationPref.instance
        if (prefs.hasReportedSuccess) return
        val (totalTime, totalSize) = getTotalSizeAndTime()
        val legacySubDirs = listLegacySubDirs()
        reportStats(
            MigrationStats(
                resultType = "success_anomaly",
                totalFileSize = totalSize,
                totalTime = totalTime,
                legacySubDirs = legacySubDirs
            )
        )
        prefs.hasReportedSuccess = true
        resetMigrationState()
    }

    /**
     * 迁移异常：迁移时间超过 15 次启动，上报统计
     */
    fun reportFailureTimeout(reason: Int) {
        val prefs = OfflineH5MigrationPref.instance
        // Failure is skipped when either flag is set, but the success methods check only their own
        // flag, so a success can still be reported after a timeout.
        if (prefs.hasReportedSuccess || prefs.hasReportedFailure) return
        Logger.warn("OfflineH5Migration", "Migration timeout detected after 15 startups")
        val (totalTime, totalSize) = getTotalSizeAndTime()
        val legacySubDirs = listLegacySubDirs()
        reportStats(
            MigrationStats(
                resultType = "failure_timeout",
                totalFileSize = totalSize,
                totalTime = totalTime,
                legacySubDirs = legacySubDirs,
                reason = reason
            )
        )
        prefs.hasReportedFailure = true
        resetMigrationState()
    }

    /**
     * 增加一次启动计数
     */
    fun incrementStartupCount() {
        val prefs = OfflineH5MigrationPref.instance
        prefs.migrationStartCount++
    }

    /**
     * 是否已达到最大启动次数
     */
    fun hasReachedStartupLimit(): Boolean {
        // This threshold of 10 is separate from the 15 in hasReachedTimeLimit; a count of 12
        // passes this check but not that one.
        return OfflineH5MigrationPref.instance.migrationStartCount >= 10
    }

    /**
     * 重置启动计数与累计耗时、大小
     */
    fun resetMigrationState() {
        val prefs = OfflineH5MigrationPref.instance
        prefs.migrationStartCount = 0
        prefs.cumulativeMigrationTime = 0L
        prefs.cumulativeMigrationSize = 0L
    }

    /**
     * 是否已上报迁移成功
     */
    fun isMigrationDone(): Boolean {
        val prefs = OfflineH5MigrationPref.instance
        return prefs.hasReportedSuccess
    }

    fun hasReachedTimeLimit(): Boolean {
        return OfflineH5MigrationPref.instance.migrationStartCount >= 15
    }

    /**
     * 累计迁移耗时
     */
    fun addTotalTime(time: Long) {
        val prefs = OfflineH5MigrationPref.instance
        prefs.cumulativeMigrationTime += time
    }

    /**
     * 累计迁移大小
     */
    fun addTotalFileSize(size: Long) {
        val prefs = OfflineH5MigrationPref.instance
        prefs.cumulativeMigrationSize += size
    }

    private fun reportStats(stats: MigrationStats) {
        // An unrecognised resultType returns without sending anything, yet the calling method
        // still sets its flag and resets the state.
        val action = when (stats.resultType) {
            "failure_timeout" -> OfflineH5MigrationStatEvent.Action.FAILURE_TIMEOUT
            "success_clean" -> OfflineH5MigrationStatEvent.Action.SUCCESS_CLEAN
            "success_anomaly" -> OfflineH5MigrationStatEvent.Action.SUCCESS_ANOMALY
            else -> return
        }
        // The size is divided by 1024 twice with integer truncation, so 3,500,000 becomes 3 and
        // anything under 1,048,576 is reported as 0.
        action.reportMigrationStat(
            stats.totalFileSize / 1024 / 1024,
            stats.totalTime,
            stats.legacySubDirs,
            stats.reason
        )
    }

    private fun getTotalSizeAndTime(): Pair<Long, Long> {
        val prefs = OfflineH5MigrationPref.instance
        return Pair(prefs.cumulativeMigrationTime, prefs.cumulativeMigrationSize)
    }

    private fun listLegacySubDirs(): List<String> {
        return try {
            val dir = File(FilePath.offlineH5Legacy)
            if (dir.exists()) {
                // Only the first 10 entries in listing order are kept, and directories get the
                // dir_ prefix; a null listing gives the marker empty, while an existing empty
                // directory gives an empty list.
                dir.listFiles()?.take(10)?.map {
                    if (it.isDirectory) "dir_${it.name}" else it.name
                } ?: listOf("empty")
            } else {
                // A missing directory yields the marker exists, and any exception during listing
                // yields exception.
                listOf("exists")
            }
        } catch (e: Exception) {
            listOf("exception")
        }
    }
}
