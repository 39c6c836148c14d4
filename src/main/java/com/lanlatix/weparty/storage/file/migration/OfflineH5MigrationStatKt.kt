/*
 * Fills an event for the receiving action with the current uid, the size, the time, the
 * comma-joined legacy directory names and the reason code in intKey1, then reports it.
 */
package com.lanlatix.weparty.storage.file.migration

import com.lanlatix.weparty.module.account.AccountModule

/**
 * 上报离线H5目录迁移统计事件
 */
fun OfflineH5MigrationStatEvent.Action.reportMigrationStat(
    size: Long,
    time: Long,
    legacyDirs: List<String>,
    reason: Int
) {
    val event = OfflineH5MigrationStatEvent(this)
    event.opUid.setValue(AccountModule.uid)
    event.size.setValue(size)
    event.time.setValue(time)
    event.dirs.setValue(legacyDirs.joinToString(","))
    event.intKey1.setValue(reason)
    event.report()
}
