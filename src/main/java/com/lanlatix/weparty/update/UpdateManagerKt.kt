/*
 * Exposes one lazily created UpdateManager, typed as UpdateChecker, app-wide.
 */
package com.lanlatix.weparty.update

val updateManager: UpdateChecker by lazy {
    UpdateManager()
}
