/*
 * Keeps a weight-ordered list of candidate hosts for one key, chooses the host each request goes
 * to, and drops a host after repeated failures. refreshHostList fills the list from a group and
 * then adds nodes of the previous group. When no host is current, resolveHost picks one of the
 * top-weight hosts; otherwise it hands the current host and the list to the prober. markHostError
 * counts failures per host and removes a host on its sixth. The current host is persisted through
 * NetHostPref, the prober reports back through onHostSwitched and markHostError, and an empty list
 * triggers onConfigRefreshNeeded.
 */
package com.lanlatix.frame.network.host

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.collections.SynchronizedList
import com.lanlatix.frame.network.ban.data.HostGroup
import com.lanlatix.frame.network.ban.data.HostNode
import com.lanlatix.frame.network.data.HostError
import com.lanlatix.frame.network.prober.HostProber
import com.lanlatix.frame.network.sp.NetHostPref
import com.lanlatix.frame.network.stat.NetAntiBanStatEvent
import com.lanlatix.frame.util.isNetworkAvailable
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * Host管理类
 * 负责host的实际管理，包括host的获取、替换和错误记录
 *
 * @param hostKey 当前http网络请求使用的串
 * @param initialHostGroup 初始Host组
 * @param previousGroup 上一个Host组，其中不存在的节点追加到Host列表末尾
 * @param probeUrls 网络探测地址列表
 * @param onConfigRefreshNeeded 无可用Host时触发配置更新的回调
 * @param hostReplacementProvider 对请求host做替换
 */
class HostManager(
    private val hostKey: String,
    initialHostGroup: HostGroup,
    private val previousGroup: HostGroup?,
    private val probeUrls: Map<String, String>,
    private val onConfigRefreshNeeded: () -> Unit,
    private val hostReplacementProvider: ((String) -> String),
) : HostRouter {

    /**
     * Set to false when a group has no nodes. resolveHost then returns the request's own host, and
     * markHostError stops discarding hosts.
     */
    private var replacementEnabled = true

    /** 实际使用的Host */
    private var currentHost: String = ""

    /** Host列表，根据优先级排序 */
    private val hostList = SynchronizedList<HostNode>()

    /** Host失败次数，仅记录失败次数的Host */
    private val failureCounts = ConcurrentHashMap<String, Int>()

    /** Host存储 */
    private val hostPref = NetHostPref(hostKey)

    /**
     * Runs before the prober is built, so the prober gets the ordered list snapshot. The saved
     * host is restored without being checked against the group; only updateHostGroup checks it.
     */
    init {
        refreshHostList(initialHostGroup)
        currentHost = hostPref.lastValidHost
    }

    /** Host高优先级探测器 */
    private val prober = HostProber(hostKey, initialHostGroup.groupName, probeUrls, { onHostSwitched(it) }, { host, error -> markHostError(host, error) }, hostList.snapshot())

    override fun getHostKey(): String {
        return hostKey
    }

    /**
     * Called by the prober when it switches hosts, so the new host starts with no recorded
     * failures.
     */
    private fun onHostSwitched(newHost: String) {
        updateCurrentHost(newHost)
        resetHostFailures(newHost)
        AppBase.instance.logger.i("tag_http_host_replace", "HostProber switched to newHost:$newHost for hostKey:$hostKey")
    }

    /**
     * Writing through to hostPref keeps the saved last host equal to the field, including when it
     * is reset to empty.
     */
    private fun updateCurrentHost(host: String) {
        currentHost = host
        hostPref.lastValidHost = host
    }

    /**
     * 检查当前Host是否在列表中（以防动态刷新被清除）
     */
    private fun validateCurrentHost(hostGroup: HostGroup) {
        // Reads the field once, so the event and the log report the same value. An empty host has
        // nothing to check.
        val current = currentHost
        if (current.isEmpty() || hostGroup.containsHost(current)) return
        val event = NetAntiBanStatEvent(NetAntiBanStatEvent.Action.CURRENT_HOST_INVALID)
        event.strKey1.setValue(hostKey)
        event.host.setValue(current)
        event.strKey3.setValue(hostGroup.groupName)
        event.report()
        updateCurrentHost("")
        AppBase.instance.logger.i("tag_http_host_replace", "currentHost:$current is invalid")
    }

    override fun getCurrentHost(): String {
        return currentHost
    }

    /**
     * 从最高权重的Host中随机选择一个
     */
    private fun pickHostFromList(hostNodes: List<HostNode>): String {
        // Assumes the list is sorted by descending weight: the loop stops at the first lower
        // weight, so only the leading run is collected. For weights 10, 10 and 5, the two hosts
        // weighted 10 are candidates and one is chosen at random.
        if (hostNodes.isEmpty()) return ""
        val maxWeight = hostNodes.first().weight
        val maxWeightHosts = ArrayList<HostNode>()
        for (host in hostNodes) {
            if (host.weight != maxWeight) break
            maxWeightHosts.add(host)
        }
        val hostNode = if (maxWeightHosts.size == 1) {
            maxWeightHosts.first()
        } else {
            maxWeightHosts.random()
        }
        return hostNode.host
    }

    override fun updateHostGroup(hostGroup: HostGroup) {
        refreshHostList(hostGroup)
        validateCurrentHost(hostGroup)
    }

    /**
     * 更新Host列表
     *
     * 1、Host组为空时关闭替换并清空hostList
     * 2、如果服务端下发的权重不是降序，那么排序
     * 3、替换hostList，再追加上一个Host组中不存在的节点
     */
    private fun refreshHostList(hostGroup: HostGroup) {
        val hostList = this.hostList
        val hostNodes = hostGroup.nodes
        // An empty group switches replacement off and empties the list instead of keeping the old
        // hosts.
        if (hostNodes.isEmpty()) {
            replacementEnabled = false
            hostList.clear()
            return
        }
        replacementEnabled = true

        /** 检查是否已按权重降序排列 */
        fun isOrderedByWeight(hostNodes: List<HostNode>): Boolean {
            // Compares each node with the next one. Equal weights count as ordered, so input that
            // is already sorted is used without a sorted copy.
            return hostNodes.zipWithNext { current, next -> current.weight >= next.weight }.all { it }
        }

        val orderedHostList = if (isOrderedByWeight(hostNodes)) {
            hostNodes
        } else {
            hostNodes.sortedWith(HostPriorityComparator())
        }
        hostList.replaceAll(orderedHostList)
        // Previous-group nodes go after the new nodes, so they come later in pick order than the
        // new group's leading hosts.
        previousGroup?.nodes?.let { hostList.addAllIfAbsent(it) }
    }

    /**
     * Resets the current host, including the saved value, and all failure counts, but keeps the
     * host list.
     */
    override fun clear() {
        updateCurrentHost("")
        failureCounts.clear()
    }

    /**
     * 清除Host的失败次数
     */
    override fun resetHostFailures(host: String) {
        failureCounts.remove(host)
    }

    /**
     * 记录域名错误，当鉴定为错误时抛弃该Host
     *
     * 断网时不计数；同一Host失败次数达到六次才会抛弃，
     * 抛弃后Host列表为空时触发配置更新
     */
    override fun markHostError(host: String, error: HostError) {
        if (AppBase.instance.isDebug) AppBase.instance.logger.d("tag_http_host_replace", "markHostError, host:$host, error:$error")
        if (!isNetworkAvailable()) return

        // For example, the fifth failure stores 5 and returns, while the sixth stores 6 and goes
        // on to discard the host. The count is not removed when the host is discarded.
        val count = (failureCounts[host] ?: 0) + 1
        failureCounts[host] = count
        if (count < 6) {
            return
        }
        AppBase.instance.logger.i("tag_http_host_replace", "markHostError, currentHost:$currentHost, host:$host, error:$error")
        // With replacement off, only a stat event is sent, and the host stays in the list.
        if (!replacementEnabled) {
            val event = NetAntiBanStatEvent(NetAntiBanStatEvent.Action.HOST_MANAGER_DISABLED)
            event.strKey1.setValue(hostKey)
            event.host.setValue(host)
            event.report()
            return
        }

        // Report
        val event = NetAntiBanStatEvent(NetAntiBanStatEvent.Action.HOST_DISCARD)
        event.strKey1.setValue(hostKey)
        event.host.setValue(host)
        event.intKey1.setValue(count)
        event.error.setValue(error.name)
        event.report()

        // 当前Host失效则清空
        if (host == this.currentHost) {
            updateCurrentHost("")
        }

        // 更新hostList
        hostList.snapshot().find { it.host == host }?.let { hostList.remove(it) }
        if (hostList.isEmpty()) {
            onConfigRefreshNeeded()
        }
    }

    /**
     * 获取请求域名
     */
    override fun resolveHost(oldHost: String): String {
        if (!replacementEnabled) return oldHost

        val host = if (currentHost.isEmpty()) {
            // The picked host is stored even when it is empty, so the next call tries to pick
            // again.
            val nextHost = pickHostFromList(hostList.snapshot())
            // 当Host列表为空时，需要重新获取Host
            if (nextHost.isEmpty()) {
                onConfigRefreshNeeded.invoke()
            }
            updateCurrentHost(nextHost)
            AppBase.instance.logger.i("tag_http_host_replace", "getHost, currentHost:$currentHost")
            nextHost
        } else {
            // 探测更高优先级的Host
            prober.probeHigherWeightHosts(currentHost, hostList.snapshot())
            currentHost
        }

        // With no host available, the request keeps its original host.
        if (host.isEmpty()) return oldHost
        return hostReplacementProvider.invoke(host)
    }

    /**
     * 按权重降序比较Host
     */
    class HostPriorityComparator : java.util.Comparator<HostNode> {
        override fun compare(a: HostNode, b: HostNode): Int {
            // Arguments are swapped so that higher weights sort first: weights 3 and 7 order as 7,
            // then 3.
            return compareValues(b.weight, a.weight)
        }
    }
}
