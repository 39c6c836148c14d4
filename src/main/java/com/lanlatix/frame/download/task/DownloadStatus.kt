/*
 * Closed set of states that a download Task's status field can hold.
 */
package com.lanlatix.frame.download.task

sealed class DownloadStatus {

    data object Waiting : DownloadStatus()

    data object Downloading : DownloadStatus()

    data object Pause : DownloadStatus()

    data object Succeed : DownloadStatus()

    data object Failed : DownloadStatus()
}
