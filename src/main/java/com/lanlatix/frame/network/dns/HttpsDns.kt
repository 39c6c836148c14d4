/*
 * Resolves hostnames for OkHttp by racing several DNS-over-HTTPS servers, one per configured
 * server host, then falling back to the system resolver and after that to a preset IP map. lookup
 * first serves unexpired cached records. Otherwise the first caller for a hostname starts doLookup
 * on the thread pool, and every concurrent caller for that hostname blocks on a shared holder's
 * latch. doLookup takes the first record list any server returns, cancels the other servers and
 * caches the answer; if every server fails, it hands over to fallbackResolve. Per-hostname state
 * lives in concurrent maps shared by these calls.
 */
package com.lanlatix.frame.network.dns

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.network.ban.NetAntiBanConfigSource
import com.lanlatix.frame.network.stat.NetDnsStatEvent
import com.lanlatix.frame.statistics.CommonEventValue
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Dns
import okhttp3.OkHttpClient
import socket.DnsLookupHolder
import socket.DnsRecord

/**
 * lookup is the only Dns entry point; the client passed in is copied through newBuilder, so only
 * the copy used for DoH requests gets a different resolver.
 */
internal class HttpsDns(
    dnsClient: OkHttpClient,
    private val netAntiBanManager: NetAntiBanConfigSource
) : BaseFrame<DnsFrameContext>(), Dns {
    /**
     * Filled once in init, with one entry per hostIpMap key; an empty map leaves it empty, which
     * sends every lookup straight to the system resolver.
     */
    private val dohServers = mutableListOf<DnsOverHttps>()
    /**
     * Holds the records from the last winning DoH answer per hostname; entries are only
     * overwritten, and lookup checks expiry when it reads them.
     */
    private val dnsCache = ConcurrentHashMap<String, List<DnsRecord>>()
    /**
     * true is written only after a system lookup with stats succeeded, and false only after one
     * failed; a true entry makes later lookups skip DoH for that hostname, while false does not.
     */
    private val fallbackStatus = ConcurrentHashMap<String, Boolean>()
    /**
     * Holds at most one pending DoH lookup per hostname; putIfAbsent chooses the caller that
     * launches it, and invokeOnCompletion removes it.
     */
    private val inFlightRequests = ConcurrentHashMap<String, DnsLookupHolder>()

    init {
        // DoH 服务器主机名及其引导 IP
        val serverDnsMap = netAntiBanManager.hostIpMap
        val isDoHIncludeIPv6 = netAntiBanManager.isEnabled
        val isDoHCheckEnable = netAntiBanManager.isFallbackEnabled
        AppBase.getLogger().i("tag_http_dns", "isDoHIncludeIPv6: $isDoHIncludeIPv6, isDoHCheckEnable: $isDoHCheckEnable," +
                " bootstrapIps: $serverDnsMap")
        // The DoH servers are addressed by hostname, so their own connections resolve through
        // BootstrapDns over the same host-to-IP map rather than through this class.
        val bootstrapDns = BootstrapDns(serverDnsMap)
        val client = dnsClient.newBuilder().dns(bootstrapDns).build()
        serverDnsMap.entries.forEach {
            dohServers += DnsOverHttps.Builder().setClient(client).setUrl("https://${it.key}/dns-query")
                .setIncludeIpv6(isDoHIncludeIPv6).setPreferIpv6(isDoHCheckEnable).build()
        }
    }
    /**
     * Read on each lookup call rather than stored in this class.
     */
    private fun isDohEnabled(): Boolean {
        return netAntiBanManager.isVersionSupported
    }

    /**
     * Tries the system resolver, and after an UnknownHostException tries the preset dnsMap entry
     * for the hostname. With needStat false, no event is reported and fallbackStatus is left
     * untouched. Other exceptions from the system lookup are not caught here.
     */
    private fun fallbackResolve(hostname: String, requestId: String, needStat: Boolean = true): List<InetAddress> {
        AppBase.getLogger().d("tag_http_dns", "fallbackResolve, hostname:$hostname")
        val addressList = mutableListOf<InetAddress>()
        val start = System.currentTimeMillis()
        try {
            addressList.addAll(Dns.SYSTEM.lookup(hostname))
            if (needStat) {
                fallbackStatus[hostname] = true
                val duration = System.currentTimeMillis() - start
                NetDnsStatEvent(NetDnsStatEvent.Action.REQUEST_FINISH).apply {
                    this.requestId.withValue(requestId)
                    source.withValue(NetDnsStatEvent.Source.SYSTEM)
                    host.withValue(hostname)
                    addresses.withValue(addressList)
                    this.duration.withValue(duration)
                    result.withValue(CommonEventValue.Result.SUCCESS)
                }.report()
            }
        } catch (e: UnknownHostException) {
            // 系统 DNS 失败时使用预置的 IP 映射
            val ips = netAntiBanManager.dnsMap[hostname]?.takeIf { it.isNotEmpty() }?.let { InetAddress.getAllByName(it) }
            // The preset value goes through getAllByName; a missing or empty entry leaves the list
            // empty.
            if (!ips.isNullOrEmpty()) {
                addressList.addAll(ips)
            }
            AppBase.getLogger().error("tag_http_dns", "fallbackResolve error, hostname:$hostname, needStat:$needStat, " +
                    "addressList:$addressList, e:$e")
            // The event is reported as FAILED even when preset addresses were found, because it
            // describes the system lookup.
            if (needStat) {
                fallbackStatus[hostname] = false
                val duration = System.currentTimeMillis() - start
                NetDnsStatEvent(NetDnsStatEvent.Action.REQUEST_FINISH).apply {
                    this.requestId.withValue(requestId)
                    source.withValue(NetDnsStatEvent.Source.SYSTEM)
                    host.withValue(hostname)
                    addresses.withValue(addressList)
                    this.duration.withValue(duration)
                    result.withValue(CommonEventValue.Result.FAILED)
                    error.withValue(e.toString())
                }.report()
            }
            // Example: the system lookup fails and dnsMap has no entry, so the original
            // UnknownHostException is rethrown; if preset addresses were found, they are returned
            // instead.
            if (addressList.isEmpty()) throw e
        }
        return addressList
    }

    /**
     * Starts one job per DoH server and suspends until the first answer arrives or every server
     * has finished.
     */
    private suspend fun doLookup(hostname: String, requestId: String): List<InetAddress> {
        // Capacity -1 is Channel.CONFLATED, so trySend never suspends or fails, and the receiver
        // takes whichever list is buffered.
        val resultChannel = Channel<List<DnsRecord>>(-1)
        // Counts the servers that have finished in any way; whichever job brings it to
        // dohServers.size closes the channel, which is how the receiver learns that no answer will
        // come.
        val completedCount = AtomicInteger(0)
        val jobs = mutableListOf<Job>()
        dohServers.forEach { server ->
            val job = launch(Dispatcher.threadPool) Launch@{
                val start = System.currentTimeMillis()
                fun reportError(e: Throwable, result: CommonEventValue.Result) {
                    NetDnsStatEvent(NetDnsStatEvent.Action.REQUEST_FINISH).apply {
                        this.requestId.withValue(requestId)
                        source.withValue(NetDnsStatEvent.Source.DOH)
                        uri.withValue(server.url.toString())
                        this.host.withValue(hostname)
                        duration.withValue(System.currentTimeMillis() - start)
                        this.result.withValue(result)
                        error.withValue(e.toString())
                    }.report()
                    if (completedCount.incrementAndGet() == dohServers.size) {
                        // All servers have returned
                        resultChannel.close()
                    }
                }
                try {
                    AppBase.getLogger().d("tag_http_dns", "doLookup start: server:${server.url}, hostname:$hostname")
                    val addresses = server.resolve(hostname)
                    // The count is taken before the isActive check, so a success that arrives
                    // after cancellation still counts toward closing the channel.
                    val currentCount = completedCount.incrementAndGet()
                    val duration = System.currentTimeMillis() - start
                    val event = NetDnsStatEvent(NetDnsStatEvent.Action.REQUEST_FINISH).apply {
                        this.requestId.withValue(requestId)
                        source.withValue(NetDnsStatEvent.Source.DOH)
                        this.uri.withValue(server.url.toString())
                        this.host.withValue(hostname)
                        this.addresses.withValue(addresses.map { it.address })
                        this.expiredTime.withValue(addresses.map { it.ttl })
                        this.duration.withValue(duration)
                    }
                    // Once an answer has been received, the remaining jobs are cancelled; a job
                    // that resolved but was cancelled by then reports CANCEL instead of sending.
                    if (isActive) {
                        AppBase.getLogger().d("tag_http_dns", "doLookup success: server:${server.url}," +
                                " hostname:$hostname ts:${duration}ms, result:$addresses")
                        // A success does not close the channel; if the last failing server closes
                        // it later, the receiver can still take this element, which was buffered
                        // before the close.
                        resultChannel.trySend(addresses)
                        event.result.withValue(CommonEventValue.Result.SUCCESS)
                        event.report()
                        return@Launch
                    }
                    AppBase.getLogger().d("tag_http_dns", "doLookup cancelled: server:${server.url}, hostname:$hostname")
                    if (currentCount == dohServers.size) {
                        // All servers have returned
                        resultChannel.close()
                    }
                    event.result.withValue(CommonEventValue.Result.CANCEL)
                    event.report()
                } catch (e: Exception) {
                    // A cancellation thrown out of resolve also lands here and is reported as
                    // CANCEL; reportError then counts this server as finished.
                    AppBase.getLogger().d("tag_http_dns", "doLookup error: server:${server.url} e: ${e.cause ?: e}")
                    val result = when(e) {
                        is CancellationException -> CommonEventValue.Result.CANCEL
                        else -> CommonEventValue.Result.FAILED
                    }
                    reportError(e.cause ?: e, result)
                }
            }
            jobs += job
        }
        // getOrNull gives null only when the channel was closed with nothing buffered. Example:
        // three servers all throw, the counter reaches 3, the channel closes and fallbackResolve
        // runs.
        val list = resultChannel.receiveCatching().getOrNull()
        return if (list != null) {
            jobs.forEach(Job::cancel)
            dnsCache[hostname] = list
            list.map { it.address }
        } else {
            fallbackResolve(hostname, requestId)
        }
    }

    /**
     * This is a blocking call: the calling thread waits on the latch until the shared lookup
     * finishes.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        AppBase.getLogger().d("tag_http_dns", "lookup hostname: $hostname, isDoHEnabled: ${isDohEnabled()}")
        return if (isDohEnabled() && dohServers.isNotEmpty()) {
            // The requestId of the launching caller is the one carried by the events of the shared
            // lookup.
            val requestId = UUID.randomUUID().toString()
            // 如果域名已经失败过，直接使用系统dns服务
            if (fallbackStatus[hostname] == true) {
                fallbackResolve(hostname, requestId)
            } else {
                val cached = dnsCache[hostname]
                if (cached != null) {
                    // Expired records are dropped one by one, so a partly expired list returns
                    // only the addresses still valid; if all have expired, the hostname goes
                    // through a new DoH lookup.
                    val valid = cached.filterNot(DnsRecord::isExpired)
                    val validIps = valid.map { it.address }
                    if (validIps.isNotEmpty()) {
                        AppBase.getLogger().d("tag_http_dns", "lookup hit cache for $hostname, found validIps:$validIps")
                        return validIps
                    }
                    AppBase.getLogger().d("tag_http_dns", "lookup cache for $hostname is stale(all records expired)")
                }
                var holder = inFlightRequests[hostname]
                if (holder == null) {
                    AppBase.getLogger().d("tag_http_dns", "lookup new for hostname: $hostname")
                    val newHolder = DnsLookupHolder()
                    // putIfAbsent returns the existing holder when another thread got there first,
                    // so only one thread gets back its own newHolder and launches.
                    holder = inFlightRequests.putIfAbsent(hostname, newHolder) ?: newHolder
                    // 如果当前线程是创建该 Job 的线程，则启动执行
                    if (holder === newHolder) {
                        launch(Dispatcher.threadPool) {
                            val res = try {
                                Result.success(doLookup(hostname, requestId))
                            } catch (e: Exception) {
                                // Cancellation is rethrown so that invokeOnCompletion receives a
                                // cause and stores the UnknownHostException failure.
                                if (e is CancellationException) throw e
                                AppBase.getLogger().error("tag_http_dns", "doActualLookup failed for $hostname", e)
                                Result.failure(e)
                            }
                            // The result is stored before the latch opens, so every waiter reads
                            // it after await.
                            newHolder.result.set(res)
                        }.invokeOnCompletion { cause ->
                            // However the lookup ends, the latch opens and the holder goes; one
                            // cancelled with the scope, in flight or before it started, fails as
                            // an unresolved host. The remove takes out only this holder, never a
                            // newer one for the same hostname.
                            if (cause != null) newHolder.result.compareAndSet(null, Result.failure(UnknownHostException(hostname)))
                            newHolder.latch.countDown()
                            inFlightRequests.remove(hostname, newHolder)
                        }
                    }
                }
                // 所有等待者（无论是发起者还是后来的查询者）都在此阻塞等待
                AppBase.getLogger().d("tag_http_dns", "Joining lookup for hostname: $hostname")
                // This blocks the thread, not a coroutine; invokeOnCompletion opens the latch
                // whatever the outcome.
                holder.latch.await()
                AppBase.getLogger().d("tag_http_dns", "Lookup completed for hostname: $hostname, result: ${holder.result.get()}")
                // Every waiter gets the same addresses, or the same stored exception rethrown,
                // such as an UnknownHostException from fallbackResolve.
                holder.result.get().getOrThrow()
            }
        } else {
            // Uses an empty requestId and needStat false, so no event is reported and
            // fallbackStatus is not changed.
            fallbackResolve(hostname, "", needStat = false)
        }
    }
}
