package com.lanlatix.weparty.module.operation.newuser

import androidx.lifecycle.SS5s5s_2

/**
 * fetchAvailability is a suspend call and must run inside a coroutine.
 */
internal interface EntranceController {
    fun init()

    fun onLogout()

    fun bindLifecycle(owner: SS5s5s_2)

    fun isEnabled(): Boolean

    suspend fun fetchAvailability(): Boolean
}
