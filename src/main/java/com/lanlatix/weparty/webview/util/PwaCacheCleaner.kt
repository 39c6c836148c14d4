/*
 * Wipes WebView-held web data, including storage, cookies, the Service Worker directory and two
 * named databases. It reports the outcome through a boolean and log lines.
 */
package com.lanlatix.weparty.webview.util

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebStorage
import app.im.log.Logger
import java.io.File

object PwaCacheCleaner {
    /**
     * 递归删除目录
     */
    private fun deleteRecursively(fileOrDirectory: File): Boolean {
        // A path that is already gone counts as deleted, so repeated clears do not report failure.
        if (!fileOrDirectory.exists()) return true

        if (fileOrDirectory.isDirectory) {
            // listFiles() returns null on an I/O error, and then the children are skipped, so the
            // delete() below fails on a non-empty directory.
            val children = fileOrDirectory.listFiles()
            if (children != null) {
                for (child in children) {
                    // Stops at the first child that cannot be removed; siblings deleted before it
                    // stay deleted.
                    if (!deleteRecursively(child)) {
                        return false
                    }
                }
            }
        }

        // delete() only removes empty directories, which is why the children go first.
        return fileOrDirectory.delete()
    }


    /**
     * 清除PWA缓存，并打印关键缓存目录
     */
    @Suppress("unused")
    fun clearPwaCache(context: Context): Boolean {
        // Any exception in the steps below ends the clear early and yields false; steps already
        // run are not undone.
        try {
            Logger.info("PwaCacheFinder", "开始清除PWA缓存...")

            // 1. 清除WebView的所有数据
            WebStorage.getInstance().deleteAllData()
            val cookieManager = CookieManager.getInstance()
            // The null callback means no notification of how many cookies were removed.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()

            // 2. 删除WebView数据库和Service Worker目录（关键）
            // Android 24+ (Android N) 之前的设备上，使用传统方法
            val serviceWorkerDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.dataDir.resolve("app_webview/Default/Service Worker")
            } else {
                File(context.filesDir.parent, "app_webview/Default/Service Worker")
            }

            // Only logged: the method still returns true when this deletion fails.
            val deleteSuccess = deleteRecursively(serviceWorkerDir)
            Logger.info("PwaCacheFinder", "Service Worker目录删除${if (deleteSuccess) "成功" else "失败"}: ${serviceWorkerDir.absolutePath}")


            // 删除其他可能的PWA相关数据库
            context.deleteDatabase("webview.db")
            // deleteDatabase's result for a missing database is ignored, so absent files do not
            // affect the return value.
            context.deleteDatabase("webviewCache.db")

            Logger.info("PwaCacheFinder", "PWA缓存清除完成，以下是清除后的状态：")
            return true
        } catch (e: Exception) {
            Logger.error("PwaCacheFinder", "清除PWA缓存时出错: ${e.message}", e)
            return false
        }
    }
}
