package com.lanlatix.frame.frame

/**
 * Marker for listeners that a BaseFrame holds and notifies.
 */
interface DnsFrameContext
