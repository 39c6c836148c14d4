/*
 * Probes hosts that outrank the current one by weight and, when a probe succeeds, passes that host
 * to the caller's switch callback. probeHigherWeightHosts is the entry point: it gates on a busy
 * flag, a five-minute interval and network availability, then filters the host list and hands the
 * candidates to a pool thread. The background task probes one candidate with the strategies,
 * reports the outcome as a stat event and bumps a per-host counter. The busy flag is cleared on
 * every early exit and in the task's finally, so callbacks may arrive on the pool thread.
 */
package com.lanlatix.frame.network.prober

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.ban.data.HostNode
import com.lanlatix.frame.network.data.HostError
import com.lanlatix.frame.network.prober.strategy.HostProbe
import com.lanlatix.frame.network.prober.strategy.HttpsRequestProbeStrategy
import com.lanlatix.frame.network.stat.NetAntiBanStatEvent
import com.lanlatix.frame.util.isNetworkAvailable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class HostProber(
    private val hostKey: String,
    private val groupName: String,
    private val probeUrls: Map<String, String>,
    private val onHostSwitch: (String) -> Unit,
    private val onHostError: (String, HostError) -> Unit,
    hosts: List<HostNode>
) {
    /**
     * Evaluated once: the URL keyed by hostKey wins, otherwise the first constructor host that has
     * an entry, otherwise an empty string; host lists passed later never change it.
     */
    private val probeUrl by lazy {
        probeUrls[hostKey]
            ?: hosts.firstOrNull { probeUrls.containsKey(it.host) }
                ?.let { probeUrls[it.host] }
            ?: ""
    }

    /**
     * Claimed by compareAndSet in probeHigherWeightHosts, so only one run is active per instance
     * at a time.
     */
    private val probing = AtomicBoolean(false)
    /**
     * Stamped right after the flag is claimed, so runs that then skip still start a new interval.
     */
    private var lastProbeTime = 0L
    /**
     * Keyed by host name and never reset here, so a host that reaches MAX_PROBE_COUNT is skipped
     * for the life of this object.
     */
    private val probeCounts = ConcurrentHashMap<String, Int>()

    private companion object {
        private const val TAG_PROBER = "tag_http_anti_ban_prober"
        // 300,000 ms is five minutes between runs.
        private const val PROBE_INTERVAL = 300_000L
        private const val MAX_PROBE_COUNT = 5
        // Shared by all instances; order matters because the first strategy returning a non-null
        // result ends the host's attempt.
        private val strategies: List<HostProbe> = listOf(HttpsRequestProbeStrategy())
    }

    fun probeHigherWeightHosts(currentHost: String, hosts: List<HostNode>) {
        // canProbe is only a pre-check; two threads can both pass it, so the compareAndSet below
        // settles which one runs.
        if (!canProbe() || currentHost.isEmpty()) {
            return
        }
        if (!probing.compareAndSet(false, true)) {
            return
        }
        lastProbeTime = System.currentTimeMillis()

        AppBase.logger.d(TAG_PROBER, "Starting to probe[$groupName] higher-weight hosts than current host: $currentHost, it: $this, thread: ${Thread.currentThread().name}")

        if (!containsHost(currentHost, hosts)) {
            AppBase.logger.i(TAG_PROBER, "Current host $currentHost not in local host list, skipping probe")
            // The switch callback receives an empty string here instead of a host name.
            onHostSwitch("")
            probing.set(false)
            return
        }

        val higherWeightHosts = filterHigherWeightHosts(currentHost, hosts)
        if (higherWeightHosts.isEmpty()) {
            AppBase.logger.d(TAG_PROBER, "No higher-weight hosts found for $currentHost, skipping probe")
            probing.set(false)
            return
        }

        startAsyncProbing(currentHost, higherWeightHosts)
    }

    private fun canProbe(): Boolean {
        if (probing.get()) return false
        if (System.currentTimeMillis() - lastProbeTime < PROBE_INTERVAL) return false
        if (!isNetworkAvailable()) return false
        return true
    }

    private fun containsHost(host: String, hosts: List<HostNode>): Boolean {
        return hosts.any { it.host == host }
    }

    private fun filterHigherWeightHosts(currentHost: String, hosts: List<HostNode>): List<HostNode> {
        // Example: weights A=3, B=5, C=8 with current B gives currentWeight 5 and keeps only C.
        // The 0 fallback is not reached, because containsHost was checked first.
        val currentWeight = hosts.find { it.host == currentHost }?.weight ?: 0
        return hosts.filter { it.weight > currentWeight }
    }

    private fun startAsyncProbing(currentHost: String, hosts: List<HostNode>) {
        AppBase.logger.i(TAG_PROBER, "Start async probing high-weight hosts: ${hosts.map { it.host }}")

        Dispatcher.threadPoolExecutor.execute {
            try {
                // Only the first host still under the probe limit is probed in one run.
                for (host in hosts) {
                    // Read again after probing because the counter is per host name and can change
                    // between runs.
                    val count = probeCounts[host.host] ?: 0
                    if (count >= MAX_PROBE_COUNT) {
                        AppBase.logger.d(TAG_PROBER, "Skip probing ${host.host}, probe count: $count")
                        continue
                    }
                    var itemDone = false
                    for (strategy in strategies) {
                        AppBase.logger.d(TAG_PROBER, "Trying [${strategy.name}] for ${host.host}")
                        val result = strategy.probe(host.host, probeUrl)
                        // A null result means the strategy did not apply, so the next strategy is
                        // tried and no count is added.
                        if (result == null) {
                            continue
                        }
                        if (result.isSuccess) {
                            switchHost(host.host)
                            reportProbeSuccess(currentHost, host.host, result.responseTimeMs)
                        } else {
                            // A failure with no error attached is passed on and reported as
                            // OTHER_EXCEPTION.
                            onHostError(host.host, result.error ?: HostError.OTHER_EXCEPTION)
                            AppBase.logger.d(TAG_PROBER, "Probe failed for ${host.host}: ${result.error}")
                            reportProbeFailed(currentHost, host.host, result.error ?: HostError.OTHER_EXCEPTION, result.responseTimeMs)
                        }
                        // Counted only when a strategy gave a result, whether it succeeded or
                        // failed.
                        val newCount = (probeCounts[host.host] ?: 0) + 1
                        probeCounts[host.host] = newCount
                        AppBase.logger.d(TAG_PROBER, "Probe count for ${host.host}: $newCount")
                        itemDone = true
                        break
                    }
                    if (!itemDone) {
                        AppBase.logger.i(TAG_PROBER, "All probe strategies skipped for ${host.host}")
                    }
                    // A host whose strategies all returned null still ends the run uncounted, so
                    // it is picked first again next time.
                    break
                }
            } catch (e: Throwable) {
                AppBase.logger.e(TAG_PROBER, "Probe task failed: ${e.message}")
            } finally {
                // Runs even after a Throwable, so a crashing probe never leaves later runs
                // blocked.
                probing.set(false)
            }
        }
    }

    private fun switchHost(host: String) {
        AppBase.logger.i(TAG_PROBER, "Switching to higher-weight host: $host")
        onHostSwitch(host)
    }

    private fun reportProbeSuccess(currentHost: String, targetHost: String, responseTimeMs: Long) {
        val event = NetAntiBanStatEvent(NetAntiBanStatEvent.Action.PROBE_SUCCESS)
        event.strKey1.set(hostKey)
        event.strKey3.set(groupName)
        event.strKey2.set(currentHost)
        event.host.set(targetHost)
        // Records the first strategy in the list, which with the single entry is the one that ran.
        event.strKey4.set(strategies.firstOrNull()?.name ?: "")
        event.duration.set(responseTimeMs)
        event.report()
    }

    private fun reportProbeFailed(currentHost: String, targetHost: String, error: HostError, responseTimeMs: Long) {
        val event = NetAntiBanStatEvent(NetAntiBanStatEvent.Action.PROBE_FAILED)
        event.strKey1.set(hostKey)
        event.strKey3.set(groupName)
        event.strKey2.set(currentHost)
        event.host.set(targetHost)
        event.strKey4.set(strategies.firstOrNull()?.name ?: "")
        event.error.set(error.name)
        event.duration.set(responseTimeMs)
        event.report()
    }
}
