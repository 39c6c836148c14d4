package com.lanlatix.frame.download.task

/** What kind of resource a task fetches; isDownload tells whether it goes through the downloader. */
interface ResType {
    fun isDownload(): Boolean
}
