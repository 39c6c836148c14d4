/*
 * Holds two Gson-mapped maps, each from an Int key to a list of Int values. Both start empty, so a
 * missing JSON field leaves an empty map instead of null. Only configMap is public.
 * rewardConfigMap is read only by equals, hashCode and toString.
 */
package app.cocos.data

import com.google.gson.annotations.SerializedName

class GameModeBetConfig {

    /**
     * Map<玩法, List<底注类型>>
     */
    @SerializedName("configMap")
    val configMap: MutableMap<Int, MutableList<Int>> =
        mutableMapOf()

    /**
     * This map is private and has no accessor here, so outside code sees it only through equality
     * or the toString text.
     */
    @SerializedName("rewardConfigMap")
    private val rewardConfigMap: MutableMap<Int, MutableList<Int>> =
        mutableMapOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameModeBetConfig) return false

        if (configMap != other.configMap) return false
        if (rewardConfigMap != other.rewardConfigMap) return false

        return true
    }

    override fun hashCode(): Int {
        // This mixes both maps with the usual multiply-by-31 step, using the same two fields as
        // equals, so equal objects get equal hashes.
        var result = configMap.hashCode()
        result = 31 * result + rewardConfigMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameModeBetConfigData(gameModeConfig=$configMap, rewardConfigMap=$rewardConfigMap)"
    }
}
