/*
 * A named group of host nodes, with a lazily built set of their host strings so that containsHost
 * answers by set lookup instead of scanning the nodes.
 */
package com.lanlatix.frame.network.ban.data

import com.google.gson.annotations.SerializedName

class HostGroup(
    @SerializedName("group_name")
    val groupName: String = "",
    @SerializedName("nodes")
    val nodes: List<HostNode> = emptyList()
) {
    // 包含的host集合
    @delegate:Transient
    val hostSet by lazy { nodes.map { it.host }.toSet() }

    /**
     * Equality uses only groupName and nodes; hostSet is derived from nodes and is left out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HostGroup) return false
        if (groupName != other.groupName) return false
        return nodes == other.nodes
    }

    override fun hashCode(): Int {
        return groupName.hashCode() * 31 + nodes.hashCode()
    }

    /**
     * The first call builds hostSet from nodes, and duplicate hosts across nodes collapse into one
     * entry.
     */
    fun containsHost(host: String) = hostSet.contains(host)

    override fun toString(): String {
        return "HostGroup(groupName=$groupName, nodes=$nodes)"
    }

    companion object
}
