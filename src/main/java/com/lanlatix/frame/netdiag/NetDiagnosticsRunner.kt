/*
 * Runs a one-shot network diagnosis and returns the result of uploading its log. invoke opens a
 * cache file and wraps it with onMessage in OutputWithFileLogger, so each report line goes both to
 * the caller and to the file. It then works through six numbered stages: device info, local
 * addresses with pings to the gateway and DNS servers, resolution, ping, HTTP ping and traceroute
 * of in-use and backup hosts, socket state, and a timed speed test. The file is uploaded only
 * after the writer is flushed and closed, and upload progress reaches onMessage alone, not the
 * file.
 */
package com.lanlatix.frame.netdiag

import android.os.Build
import app.config.LocaleManagerHolder
import log.CacheKey
import log.GatewayInfo
import log.SystemDns
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.download.DownloadController
import com.lanlatix.frame.network.NetworkClient
import com.lanlatix.frame.oss.IOssService
import com.lanlatix.frame.storage.file.getCacheFilePath
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.frame.util.getNetworkOperator
import com.lanlatix.frame.util.getNetworkOperatorName
import com.lanlatix.frame.util.getNetworkType
import okhttp3.Dns
import java.io.BufferedWriter
import java.io.File
import java.net.UnknownHostException
import java.util.TimeZone
import kotlin.text.Charsets

class NetDiagnosticsRunner(
    private val uid: Long,
    private val version: String,
    private val networkService: NetworkClient,
    private val testDownloadFile: String,
    private val downloadService: DownloadController,
    private val onMessage: (String) -> Unit,
    private val ossService: IOssService
) {

    suspend operator fun invoke(): Result2<String> {
        // The file name is the current time in milliseconds, so runs started in different
        // milliseconds write separate files.
        val cacheFilePath = "file://android/${System.currentTimeMillis()}.netdiag".getCacheFilePath()
        val cacheFile = File(cacheFilePath)
        val fileOutputStream = cacheFile.outputStream()
        val bufferedWriter = fileOutputStream.bufferedWriter(Charsets.UTF_8)
        // Every report line from here up to the close below must go through output so that it
        // lands in both the caller's feed and the log file.
        val output: (String) -> Unit = OutputWithFileLogger(onMessage, bufferedWriter)

        output("[1].start collect base info")
        val timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        output("Test Time: [${timeZone}]${DateUtils.formatCurrentPattern("yyyy-MM-dd HH:mm:ss")}")
        output("User Id: $uid")
        output("Device Name (System Version): ${Build.MANUFACTURER} ${Build.MODEL} (Android ${Build.VERSION.RELEASE} | SDK ${Build.VERSION.SDK_INT})")
        val supportAbis = Build.SUPPORTED_ABIS
        output("Device cpu abi: ${supportAbis.toList()}")
        output("Application Version: $version")
        val countryCode = LocaleManagerHolder.getInstance()?.countryCode
        output("Country: $countryCode")
        output("Network Type:${getNetworkType()}")
        output("Carrier Name: ${getNetworkOperatorName()}")
        output("MCC: ${getNetworkOperator()}")

        output("[2].start collect local info")
        val info = CacheKey
        output("Public IP: ${info.getPublicIp()}")
        output("Local IP: ${info.getLocalIp()}")
        val gateway = GatewayInfo.getGateway()
        output("Gateway: $gateway")
        val systemDns = SystemDns.getDnsServers()
        output("System DNS Servers: ${systemDns.toList()}")

        output("[Ping Gateway]: $gateway")
        // A null gateway is still pinged, passed as an empty string rather than skipped.
        com.lanlatix.frame.netdiag.NetDiagnosticsUtil.ping(gateway ?: "") { output("$it") }
        for (dns in systemDns) {
            output("[Ping DNS]: $dns")
            com.lanlatix.frame.netdiag.NetDiagnosticsUtil.ping(dns) { output("$it") }
        }

        output("[3].start collect remote info")
        val currentHosts = networkService.getCurrentHostInfoList()
        // 加入正在使用的host
        val usingHosts = currentHosts.map(ToCurrentHost).filterNot(IsEmptyString)
        // Takes the other nodes of the groups in use, skips those already in usingHosts, puts the
        // heaviest first and keeps at most three.
        val backupHosts = currentHosts.asSequence()
            .map(ToHostGroup)
            .flatMap { ToNodes(it) }
            .filterNot(UsingHostFilter(usingHosts))
            .sortedByDescending { it.weight }
            .map(ToHostName)
            .distinct()
            .take(3)
            .toList()
        output("Using Hosts: $usingHosts")
        output("backup top 3 Hosts: $backupHosts")
        // In-use hosts come first and backups follow, so two in-use hosts plus five backup
        // candidates give at most five names, and each later stage walks them in this order.
        val hosts = buildList {
            addAll(usingHosts)
            addAll(backupHosts)
        }
        output("Host List resolution: ")
        // Resolution only logs its outcome; a host that fails here is still pinged, HTTP-pinged
        // and traced below.
        for (it in hosts) {
            // Dns.SYSTEM.lookup throws UnknownHostException when a host does not resolve; that
            // host is logged as unresolved and the run goes on.
            val ipList = try {
                Dns.SYSTEM.lookup(it).map {
                    it.hostAddress
                }
            } catch (e: UnknownHostException) {
                output("$it: resolve failed ${e.message}")
                continue
            }
            output("$it: $ipList")
        }
        for (it in hosts) {
            output("[Ping Host]: $it")
            com.lanlatix.frame.netdiag.NetDiagnosticsUtil.ping(it) { output("$it") }
        }
        for (it in hosts) {
            output("[HTTP Ping Host]: $it")
            // Hosts are bare names, so each one is turned into an https URL before the HTTP ping.
            com.lanlatix.frame.netdiag.NetDiagnosticsUtil.httpPing("https://$it") { output("$it") }
        }

        output("[4].start traceRoute")
        hosts.forEach {
            output("[Traceroute Host]: $it")
            com.lanlatix.frame.netdiag.NetDiagnosticsUtil.traceroute(it) { output("$it") }
        }

        output("[5].start collect app state")
        output("Socket State: ${networkService.getConnectState()}")

        output("[6].start test network speed, 5s timeout")
        output("RealTime Net Speed:")
        // 5 * 1000L is 5000 ms, matching the 5s timeout announced in the line above.
        com.lanlatix.frame.netdiag.NetDiagnosticsUtil.getAppSpeed(
            5 * 1000L,
            testDownloadFile,
            downloadService,
            { output("$it") }
        )

        output("All tests done")
        // Flushing and closing before the upload makes the uploaded file hold every buffered line;
        // after this, messages go only to onMessage, because the writer is closed.
        bufferedWriter.flush()
        bufferedWriter.close()
        // 上传文件
        onMessage("upload log...")
        val uploadFileResult = com.lanlatix.frame.netdiag.NetDiagnosticsUtil.uploadNetDialogLog(ossService, cacheFile)
        // Both outcomes are only reported here; the same Result2 is handed back to the caller
        // unchanged.
        when (uploadFileResult) {
            is Result2.Failure -> {
                onMessage("upload log failed: ${uploadFileResult.error}")
            }

            is Result2.Success -> {
                onMessage("upload log success: ${uploadFileResult.data}")
            }
        }
        return uploadFileResult
    }

    /**
     * Implements the function type (String) -> Unit, so it can stand in for a plain lambda. Each
     * line reaches the logger first and is then buffered with a newline, and nothing is flushed
     * per line, so the file gets its content only when the writer is flushed or closed.
     */
    private class OutputWithFileLogger(
        private val logger: (String) -> Unit,
        private val bufferedWriter: BufferedWriter
    ) : (String) -> Unit {

        override fun invoke(line: String) {
            logger(line)
            bufferedWriter.write(line)
            bufferedWriter.write("\n")
        }
    }
}
