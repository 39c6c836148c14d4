/*
 * Holds the fixed host name lists for the API, the backup API, object storage, CDN and web
 * domains, and picks the primary API host. getPrimaryHost is the only member that depends on the
 * build type: release builds get the first API host, and other builds get a fixed IP address.
 */
package com.lanlatix.weparty.network

import com.lanlatix.frame.base.AppBase

object NetworkHosts {

    val apiHosts: List<String> = listOf("api.app.example")
    val apiBackupHosts: List<String> = listOf("api.app-backup.example")

    // OSS
    val ossHosts: List<String> = listOf(
        "user-bucket.oss.example",
        "main-bucket.oss.example",
    )

    // CDN
    val cdnHosts: List<String> = listOf(
        "user-cf.media.example",
        "resource-cf.media.example",
    )

    val webHosts: List<String> = listOf(
        "brand-one.example",
        "brand-two.example",
        "brand-three.example",
        "brand-four.example",
        "brand-five.example",
        "media.example",
        "web-test.app.example",
        "app.example"
    )

    fun getPrimaryHost(): String {
        return if (AppBase.instance.isRelease) {
            // Needs apiHosts to be non-empty, and the list holds exactly one entry.
            apiHosts[0]
        } else {
            "203.0.113.20"
        }
    }
}
