/*
 * Runs measureSpeed and measureDownload concurrently for the given timeout, then cancels both and
 * waits for them to end.
 */
package com.lanlatix.frame.netdiag

import com.lanlatix.frame.download.DownloadController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.getAppSpeed(
    timeout: Long, output: (String) -> Unit, url: String, downloadService: DownloadController
) {
    // A fresh Job makes each launch independent of the scope's job, so only the explicit cancels
    // stop it.
    val sj = launch(Job()) {
        measureSpeed(output)
    }
    val dj = launch(Job()) {
        measureDownload(output, url, downloadService)
    }
    delay(timeout)
    print("5s timeout,cancel test")
    dj.cancelAndJoin()
    sj.cancelAndJoin()
}
