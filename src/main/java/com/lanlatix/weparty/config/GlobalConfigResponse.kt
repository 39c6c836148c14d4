/*
 * Gson model of the global config reply: a sequence id plus lists of JSON strings keyed by numeric
 * config type, which GlobalConfigType.fromValue can map back to an enum entry.
 */
package com.lanlatix.weparty.config

import com.google.gson.annotations.SerializedName

class GlobalConfigResponse {
    /**
     * Private with no getter, so it is used only by equality, hashing and toString.
     */
    @SerializedName("seqid")
    private var seqId: Long = 0
    @SerializedName("configs")
    var configsMap: Map<Int, List<String>> = emptyMap()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalConfigResponse) return false
        if (configsMap != other.configsMap) return false
        return seqId == other.seqId
    }

    override fun hashCode(): Int {
        var result = configsMap.hashCode()
        result = 31 * result + seqId.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetGlobalConfigRes(configsMap=$configsMap, seqId=$seqId)"
    }
}
