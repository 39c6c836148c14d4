/*
 * Response that Gson parses into a map from integer keys to lists of strings, empty until filled.
 * The private setter leaves outside code only able to read it, and equality and hashing depend on
 * that map alone.
 */
package app.broadcast

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

class GlobalRoomConfigRes {

    /**
     * 全局房间配置
     */
    @Must
    @SerializedName("configs")
    var configs: Map<Int, List<String>> = mapOf()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalRoomConfigRes) return false
        if (configs != other.configs) return false
        return true
    }

    override fun hashCode(): Int {
        return configs.hashCode()
    }

    override fun toString(): String {
        return "GlobalRoomConfigRes(configs=$configs)"
    }
}
