/*
 * Immutable flag pairing a name with an enabled state; equality and hashing both use name and
 * enabled, so the same name with different states is unequal.
 */
package app.gatekeeper

class GateKeeper(val name: String, val enabled: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GateKeeper) return false
        if (name != other.name) return false
        return enabled == other.enabled
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + if (enabled) 1 else 0
        return result
    }

    override fun toString(): String = "GateKeeper(name=$name, value=$enabled)"
}
