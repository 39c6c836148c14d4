/*
 * Resolves offline H5 paths. The save directory is FilePath.cyneRix plus a separator, and it is
 * created on the thread pool before it is returned. A game directory is checked under the new root
 * first, then under the legacy root joined with a separator.
 */
package com.lanlatix.weparty.storage.file.migration

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.weparty.storage.file.FilePath
import java.io.File
import kotlinx.coroutines.withContext

object OfflineH5PathManager {

    /**
     * 返回离线 H5 保存目录（以分隔符结尾），并在后台线程确保该目录就绪。
     */
    suspend fun getOfflineH5SaveDir(): String {
        val dir = FilePath.cyneRix + File.separator
        withContext(Dispatcher.threadPool) {
            FileUtils.ensureDirectoryPath(dir)
        }
        return dir
    }

    /**
     * 定位游戏资源目录。
     * 1. 优先新路径，存在则直接返回。
     * 2. 新路径不存在但 legacy 路径存在 → fallback 到 legacy 路径。
     * 3. 两者都不存在 → 返回新路径。
     */
    fun resolveGameDir(gameType: String): String {
        val newPath = FilePath.cyneRix + gameType
        val legacyPath = FilePath.offlineH5Legacy + File.separator + gameType

        return if (File(newPath).exists()) {
            newPath
        } else if (File(legacyPath).exists()) {
            legacyPath // fallback
        } else {
            newPath
        }
    }

}
