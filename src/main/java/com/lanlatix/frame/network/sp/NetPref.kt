/*
 * Singleton holding the replacement host and anti-ban config strings in the pref_backup_host file,
 * both empty by default.
 */
package com.lanlatix.frame.network.sp

import storage.prefs.TypeDelegationPrefs

object NetPref : TypeDelegationPrefs(NetPrefSupplier) {

    var replaceHost: String by PrefKey("key_replace_host", "")

    var netAntiBanConfig: String by PrefKey("key_net_anti_ban_config", "")
}
