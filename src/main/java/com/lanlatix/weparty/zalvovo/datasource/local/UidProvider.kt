/*
 * Supplies AccountModule.uid as a string, read again on every invoke call.
 */
package com.lanlatix.weparty.zalvovo.datasource.local

import com.lanlatix.weparty.module.account.AccountModule

private object UidProvider : Function0<String> {
    override fun invoke(): String {
        return AccountModule.uid.toString()
    }
}
