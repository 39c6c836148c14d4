/*
 * Lets callers replace the factory DownloadService uses, and builds a DownloadService from a
 * network configuration under a lock.
 */
package com.lanlatix.frame.download

import network.NetworkService2

fun setServiceInitiator(initiator: () -> DownloadController) {
    DownloadService.factory = initiator
}

@Synchronized
fun createDownloadController(config: NetworkService2) : DownloadController {
    return DownloadService(config)
}
