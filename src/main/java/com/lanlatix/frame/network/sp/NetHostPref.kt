/*
 * Keeps one last valid host string per suffix in the pref_backup_valid_host file, empty by
 * default.
 */
package com.lanlatix.frame.network.sp

import storage.prefs.TypeDelegationPrefs

class NetHostPref(val suffix: String) : TypeDelegationPrefs(NetHostPrefSupplier) {

    var lastValidHost: String by PrefKey("lastValidHost_$suffix", "")

    companion object
}
