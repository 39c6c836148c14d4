/*
 * Deletes the directory that getTcMediaXLog points to, with everything inside it, when that path
 * is non-null and names an existing directory.
 */
package com.lanlatix.frame.log.manager

import com.lanlatix.frame.storage.file.getTcMediaXLog
import com.lanlatix.frame.util.FileUtils
import kotlinx.coroutines.CoroutineScope
import java.io.File

// 清除腾讯特效SDK日志目录
val clearTCMediaXLog: suspend CoroutineScope.() -> Unit = {
    val tcMediaXLog = getTcMediaXLog()
    if(tcMediaXLog != null) {
        val tencentEffectDir = File(tcMediaXLog)
        if (tencentEffectDir.exists() && tencentEffectDir.isDirectory) {
            FileUtils.deleteRecursively(tencentEffectDir)
        }
    }
}
