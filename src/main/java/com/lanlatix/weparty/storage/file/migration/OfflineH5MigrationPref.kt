/*
 * Holds the migration's completion flag and statistics counters in the private SharedPreferences
 * file pref_offline_h5_migration, declared through PrefKey delegates of TypeDelegationPrefs. The
 * second lambda supplies the current account uid as a string, and TypeDelegationPrefs decides how
 * it is applied. OfflineH5Migration reads and writes offlineH5MigrationCompleted here.
 */
package com.lanlatix.weparty.storage.file.migration

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.account.AccountModule
import storage.prefs.TypeDelegationPrefs

/**
 * CyneRix 迁移相关的 Pref 存储
 *
 * 用于迁移标志和统计数据。
 */
object OfflineH5MigrationPref : TypeDelegationPrefs({
    AppUtil.appContext.getSharedPreferences("pref_offline_h5_migration", Context.MODE_PRIVATE)
}, {
    AccountModule.uid.toString()
}) {
    val instance get() = this

    // --- 迁移完成标志 ---
    var offlineH5MigrationCompleted by PrefKey("offline_h5_migration_completed", false)

    // --- 迁移统计相关 key ---
    /** 迁移启动次数 */
    var migrationStartCount by PrefKey("offline_h5_migration_start_count", 0)

    /** 累计迁移时间 */
    var cumulativeMigrationTime by PrefKey("offline_h5_cumulative_migration_time", 0L)

    /** 累计迁移大小 */
    var cumulativeMigrationSize by PrefKey("offline_h5_cumulative_migration_size", 0L)

    /** 是否已上报过成功事件，防止重复上报 */
    var hasReportedSuccess by PrefKey("offline_h5_has_reported_success", false)

    /** 是否已上报过失败事件，防止重复上报 */
    var hasReportedFailure by PrefKey("offline_h5_has_reported_failure", false)
}
