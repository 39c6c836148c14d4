/*
 * Exposes one DownloadManager through its provider interface, created on first access.
 */
package com.lanlatix.frame.download.manager

val downloadManager : DownloadResourceProvider by lazy {
    DownloadManager()
}
