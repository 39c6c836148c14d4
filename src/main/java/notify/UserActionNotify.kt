/*
 * Holds one user action string that Gson reads from the "action" key; equality, hashing and
 * toString use only that string.
 */
package notify

import com.google.gson.annotations.SerializedName

class UserActionNotify {

    @SerializedName("action")
    lateinit var action: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserActionNotify) return false
        if (action != other.action) return false

        return true
    }

    /**
     * Throws if action was never set, as any read of an unset lateinit property does.
     */
    override fun hashCode(): Int {
        return action.hashCode()
    }

    override fun toString(): String {
        return "UserActionNotify(action=$action)"
    }
}
