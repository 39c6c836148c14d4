/*
 * Moves game directories whose names start with "game-" from the legacy offline H5 root into
 * FilePath.cyneRix. executeMigration runs the whole process and returns early once the completed
 * flag in OfflineH5MigrationPref is set. For each legacy directory it does one of four things:
 * deletes it when the target already exists, skips it when its gameType is in the in-memory set,
 * deletes it when space is short, or copies it into migration_temp, renames the copy into place
 * and deletes the original. The flag is set only when every directory is counted and none failed,
 * so a later call retries the rest.
 */
package com.lanlatix.weparty.storage.file.migration

import com.lanlatix.frame.util.FileUtils
import com.lanlatix.weparty.storage.file.FilePath
import app.im.log.Logger
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 离线H5迁移器
 *
 * 负责将旧目录中的游戏目录迁移到新存储目录。
 * 采用 copy + rename 方式：
 * - 先 copyRecursively 到临时目录 migration_temp/{gameType}_temp
 * - 复制完成后 rename 到目标目录 {gameType}
 * - 失败时清理临时目录，保留旧目录等待下次重试
 */
object OfflineH5Migration {

    private const val TAG = "OfflineH5Migration"

    /** 内存中记录已成功迁移并 rename 的 gameType（线程安全） */
    private val migratedGames: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()

    /**
     * 检查游戏是否已迁移
     * 检查该 gameType 是否在内存记录中
     */
    fun isMigrated(gameType: String): Boolean {
        // Reads only the in-memory set, which starts empty in each process; the persisted
        // completion flag is checked separately through isMigrationCompleted.
        return migratedGames.contains(gameType)
    }

    /** 检查游戏目标目录是否已存在 */
    fun gameDirExists(gameType: String): Boolean {
        // Only existence is checked, so any file or directory with that name under cyneRix makes
        // executeMigration treat the game as already migrated.
        return File(FilePath.cyneRix, gameType).exists()
    }

    /**
     * 迁移临时目录（统一固定位置，启动时清理残留）
     */
    private fun getMigrationTempDir(): File = File(FilePath.cyneRix, "migration_temp")

    /** 是否已完成迁移（基于 SharedPreferences） */
    fun isMigrationCompleted(): Boolean = OfflineH5MigrationPref.offlineH5MigrationCompleted

    /**
     * 获取当前游戏的临时复制目录
     */
    private fun getTempDirFor(gameType: String): File {
        // The temp copy sits under cyneRix, beside the target, so the later renameTo moves it
        // within one directory tree.
        return File(getMigrationTempDir(), "${gameType}_temp")
    }

    /**
     * 清理旧目录
     * 旧目录中已无游戏目录时删除该目录
     */
    private fun removeEmptyLegacyDir() {
        try {
            val legacyDir = File(FilePath.offlineH5Legacy)
            if (!legacyDir.exists()) return

            val remainingGameDirs = legacyDir.listFiles()?.filter { it.isDirectory }
            // Only subdirectories are counted, so loose files do not block deletion; File.delete
            // still returns false on a non-empty directory, leaving the legacy root in place.
            if (remainingGameDirs.isNullOrEmpty()) {
                legacyDir.delete()
            }
        } catch (e: Exception) {
            Logger.error(TAG, "Failed to cleanup empty legacy directory", e)
        }
    }

    /**
     * 清理临时迁移目录
     * 删除完整的 migration_temp 目录及其所有子目录
     */
    private fun clearTempDir() {
        // Removes the whole migration_temp tree, including other games' temp copies;
        // executeMigration calls it before and after its loop, and migrateGame calls it on any
        // exception.
        try {
            val tempDir = getMigrationTempDir()
            if (tempDir.exists()) {
                tempDir.deleteRecursively()
            }
        } catch (e: Exception) {
            // 删除失败时忽略
        }
    }

    /**
     * 检查迁移是否已完成，已完成时按需上报统计
     * @param statistics 迁移统计信息（可能为 null）
     * @return true 如果迁移已完成，false 否则
     */
    private fun reportIfCompleted(statistics: OfflineH5MigrationTracker?): Boolean {
        if (isMigrationCompleted()) {
            statistics?.let {
                // A set flag that the tracker does not consider done is reported as an anomaly,
                // yet the method still returns true and the run stops.
                if (!it.isMigrationDone()) {
                    it.reportSuccessAnomaly()
                }
            }
            return true
        }
        return false
    }

    /**
     * 迁移单个游戏：先 copy 到临时目录，成功后 rename 到目标目录
     *
     * 注意：仅 copy + rename，不处理旧目录删除。
     * 旧目录删除由调用者在迁移成功后统一处理。
     *
     * @param gameDir 旧目录中的游戏目录
     * @param gameType 游戏类型
     * @param timingStats 时间统计器（用于统计不同操作耗时）
     * @param statistics 迁移统计工具（可选）
     * @return 迁移是否成功
     */
    private fun migrateGame(
        gameDir: File,
        gameType: String,
        timingStats: OperationTimer,
        statistics: OfflineH5MigrationTracker?
    ): Boolean {
        try {
            // Target and temp names come from gameDir.name; executeMigration passes that same name
            // as gameType, so all three match on that path.
            val targetDir = File(FilePath.cyneRix, gameDir.name)

            val tempDir = getTempDirFor(gameDir.name)
            if (!FileUtils.ensureDirectoryPath(tempDir.absolutePath)) {
                return false
            }

            // The size is added to the tracker before copying, so it is counted even when the copy
            // or rename later fails.
            val fileSize = gameDir.walk().sumOf { it.length() }
            statistics?.addTotalFileSize(fileSize)

            // 先迁移到临时目录
            timingStats.measure("copy") {
                gameDir.copyRecursively(tempDir, overwrite = true)
            }

            // 迁移完成后再检查冲突：如果其他线程已迁移，清理临时目录
            if (isMigrated(gameType)) {
                tempDir.deleteRecursively()
                return false
            }

            // copy 完成，rename 到目标目录
            val renameSuccess = timingStats.measure("rename") {
                // renameTo reports failure through its Boolean instead of throwing, and measure
                // hands that value back as renameSuccess.
                tempDir.renameTo(targetDir)
            }

            if (!renameSuccess) {
                // rename 失败，清理临时目录
                tempDir.deleteRecursively()
                return false
            }

        } catch (e: Exception) {
            // 迁移异常，清空整个临时目录
            try {
                // An exception from the walk, copy or rename clears all of migration_temp, not
                // just this game's folder.
                clearTempDir()
            } catch (cleanupException: Exception) {
                Logger.error(TAG, "Failed to cleanup temp directory after migration failure", cleanupException)
            }
            return false
        }
        return true
    }

    /**
     * 删除游戏文件目录
     * 递归删除游戏目录及其所有子目录和文件
     *
     * @param gameDir 要删除的游戏目录
     * @param gameType 游戏类型
     * @param reason 删除原因
     * @return 删除过程中未发生异常时返回 true
     */
    private fun deleteGameFiles(gameDir: File, gameType: String, reason: String): Boolean {
        try {
            // deleteRecursively signals partial deletion by returning false, and that result is
            // not passed on, so true only means nothing threw.
            gameDir.deleteRecursively()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 检查存储空间是否足够
     * 检查目标目录的可用空间是否大于当前游戏需要迁移的文件总大小的两倍
     *
     * @param gameDir 需要迁移的游戏目录
     * @return true 如果空间足够，false 否则
     */
    private fun hasEnoughSpace(gameDir: File): Boolean {
        return try {
            // 计算迁移文件总大小
            val fileSize = gameDir.walk().sumOf { it.length() }

            // 获取目标目录的可用空间
            val targetDir = File(FilePath.cyneRix)
            val availableSpace = targetDir.usableSpace

            // A 300 MB game needs more than 600 MB of usable space; if the walk or the usableSpace
            // call throws, the game is treated as not fitting.
            availableSpace > fileSize * 2

        } catch (e: Exception) {
            // 发生异常时返回 false，不进行迁移
            false
        }
    }

    /** 记录单次迁移成功的game */
    fun recordMigratedGame(gameType: String) {
        // Adds only while the set holds fewer than 100 entries; after that, new gameTypes are not
        // recorded and isMigrated stays false for them.
        if (migratedGames.size < 100) {
            migratedGames.add(gameType)
        }
    }

    /**
     * 执行迁移
     * 实现核心迁移逻辑，流程如下：
     * 1. 扫描旧目录，检查每个游戏目录
     * 2. 对于新目录已存在的文件，直接清理对应的旧目录文件（无需迁移）
     * 3. 对于未迁移的游戏：
     *    - 清理临时目录（删除之前的残留 migration_temp）
     *    - 检查存储空间（空间不足时直接删除旧目录文件）
     *    - 迁移文件（先copy到临时目录，成功后rename到目标目录）
     *    - 删除该游戏的旧目录文件
     * 4. 如果所有游戏都已迁移成功，将完成标志置为 true（不清理已迁移游戏信息）
     *
     * @return 迁移整体是否成功完成（如果标志已为 true，返回 true）
     */
    fun executeMigration(): Boolean {
        try {
            // The tracker may be null, so each use below is guarded with ?. or a null check;
            // timingStats also receives it.
            val statistics = OfflineH5MigrationTracker.create()
            val timingStats = OperationTimer(statistics)

            // Once the persisted flag is set, this check ends every later run before any directory
            // is scanned.
            if (reportIfCompleted(statistics)) {
                return true
            }

            // 扫描旧目录
            val legacyRootDir = File(FilePath.offlineH5Legacy)

            // 旧目录不存在，说明没有需要迁移的文件
            // 或者已经清理过，直接标记完成并返回成功
            if (!legacyRootDir.exists()) {
                markCompleted(statistics)
                return true
            }

            // 获取所有游戏目录（以 "game-" 开头的目录）
            val gameDirs = legacyRootDir.listFiles()?.filter { dir ->
                dir.isDirectory && dir.name.startsWith("game-")
            }

            // listFiles returns null when the root is not a readable directory, and that case is
            // handled like having no games, so the flag is set.
            if (gameDirs.isNullOrEmpty()) {
                removeEmptyLegacyDir()
                markCompleted(statistics)
                return true
            }

            // 记录启动次数：真正进入迁移流程时才增加
            statistics?.incrementStartupCount()

            // 仅在实际存在待迁移游戏时检查耗时上限
            if (statistics != null) {
                // The time-limit check only sends a report; the run still continues into
                // migration.
                if (statistics.hasReachedTimeLimit()) {
                    statistics.reportFailureTimeout(1)
                }
            }

            // 启动统计计时器
            timingStats.start()

            // 确保目标目录存在
            if (!FileUtils.ensureDirectoryPath(FilePath.cyneRix)) {
                // The flag stays unset, so the next call tries again after the startup-limit
                // report.
                if (statistics != null && statistics.hasReachedStartupLimit()) {
                    statistics.reportFailureTimeout(2)
                }
                return false
            }

            // 启动时清理旧临时目录
            clearTempDir()

            // 遍历每个游戏目录
            var migratedGames = 0
            var skippedGames = 0
            var errorGames = 0
            var deletedGames = 0

            // Directories can also leave the loop without being counted: a successful migration
            // whose gameType is already in the set continues uncounted, and a failed delete after
            // a space shortfall breaks out, leaving later directories uncounted.
            for (gameDir in gameDirs) {
                val gameType = gameDir.name

                // The target's existence is checked before the in-memory set, and the game counts
                // as migrated even if deleting the legacy copy fails.
                if (gameDirExists(gameType)) {
                    // 新目录中文件已存在，直接清理已迁移的旧目录文件
                    deleteGameFiles(gameDir, gameType, "cleanup legacy files for already migrated game")
                    migratedGames++
                    continue
                }

                if (isMigrated(gameType)) {
                    // 已迁移但未在新目录中（可能其他线程正在处理中），跳过
                    skippedGames++
                    continue
                }

                // 检查存储空间：空间不足时删除该游戏文件，而不是中断迁移
                val hasSpace = timingStats.measure("storage_check") {
                    hasEnoughSpace(gameDir)
                }
                if (!hasSpace) {
                    Logger.warn(TAG, "Insufficient storage space for game $gameType, deleting it to free space")
                    if (deleteGameFiles(gameDir, gameType, "free storage space")) {
                        deletedGames++
                    } else {
                        // The shortfall remains after a failed delete, so the loop stops and the
                        // remaining directories are left for a later run.
                        errorGames++
                        // 删除失败且空间不足，中断迁移
                        break
                    }
                    continue
                }

                val migrateSuccess = timingStats.measure("migration") {
                    migrateGame(gameDir, gameType, timingStats, statistics)
                }

                if (migrateSuccess) {
                    // Here the target now exists but the game stays uncounted and its legacy copy
                    // is kept; on the next run, gameDirExists matches it and the legacy copy is
                    // deleted.
                    if (isMigrated(gameType)) {
                        // 迁移成功但已被其他线程记录，不记为成功
                        continue
                    }
                    migratedGames++
                    // 迁移成功后，删除该游戏的旧目录文件
                    deleteGameFiles(gameDir, gameType, "cleanup legacy files after successful migration")
                } else {
                    errorGames++
                }
            }

            // 停止统计计时器
            timingStats.stop()

            // 迁移完成后再次清理临时目录
            clearTempDir()

            // With 5 directories, 3 migrated and 1 deleted plus 1 left uncounted after the set
            // check, the total is 4, not 5, so the flag stays unset and false is returned.
            val totalProcessed = migratedGames + skippedGames + errorGames + deletedGames
            var allTasksCompleted = true
            if (totalProcessed != gameDirs.size || errorGames != 0) {
                allTasksCompleted = false
            }

            if (allTasksCompleted) {
                // 所有任务完成，清理旧目录并置标志为成功，但不清理已迁移游戏信息
                removeEmptyLegacyDir()
                markCompleted(statistics)
            }

            return allTasksCompleted

        } catch (e: Exception) {
            // An exception leaves the completed flag unset, so a later call scans the legacy root
            // again.
            return false
        }
    }

    /**
     * 标记迁移完成并上报统计
     */
    private fun markCompleted(statistics: OfflineH5MigrationTracker?) {
        // The flag is persisted before reporting, and every later executeMigration call then
        // returns true at the reportIfCompleted check.
        OfflineH5MigrationPref.offlineH5MigrationCompleted = true
        statistics?.reportSuccessClean()
    }
}
