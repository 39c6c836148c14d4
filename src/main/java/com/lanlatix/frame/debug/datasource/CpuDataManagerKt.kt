/*
 * Lazily creates the single shared CpuDataManager on first use.
 */
package com.lanlatix.frame.debug.datasource

internal val cpuDataManager by lazy { CpuDataManager() }
