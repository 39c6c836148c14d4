/*
 * Declares two callbacks for a network component: one that receives the Application and one with
 * no arguments.
 */
package com.lanlatix.weparty.network

import android.app.Application

interface NetworkLifeCycle {
    fun initWithApplication(application: Application)

    fun onLaunched()
}
