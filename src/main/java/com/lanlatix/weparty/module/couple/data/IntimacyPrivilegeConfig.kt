/*
 * Wraps the list of privilege strings read from the JSON key privileges.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class IntimacyPrivilegeConfig(
    @SerializedName("privileges")
    var privileges: List<String>,
) {
    /**
     * The log label says IntimacyPrivilegeConfigJson.
     */
    override fun toString(): String {
        return "IntimacyPrivilegeConfigJson(privileges=$privileges)"
    }
}
