/*
 * Contract for an entrance feature: setup, logout handling, lifecycle binding, an enabled check
 * and a suspending availability fetch.
 */
package com.lanlatix.weparty.module.operation.newuser

import androidx.lifecycle.LifecycleOwner

internal interface EntranceController {
    fun init()

    fun onLogout()

    fun bindLifecycle(owner: LifecycleOwner)

    fun isEnabled(): Boolean

    suspend fun fetchAvailability(): Boolean
}
