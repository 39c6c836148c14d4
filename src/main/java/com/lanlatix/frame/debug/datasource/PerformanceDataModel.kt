package com.lanlatix.frame.debug.datasource

/** The performance panel's data: labels of the latest FPS, CPU, RAM and thread samples. */
interface PerformanceDataModel {

    interface PerformanceMonitor {
        fun getFpsLabel(): String
        fun getCpuLabel(): String
        fun getCpuUsage(): Float
        fun getNetworkLabel(): String
        fun getRamLabel(): String
        fun getRamUsage(): Float
        fun getThreadLabel(): String
        fun getUptimeText(): String

        /** Starts the samplers (once a second each). */
        fun start()
        fun updateHighMemory()
        fun destroy()
    }
}
