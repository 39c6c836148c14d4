package com.lanlatix.frame.frame

/**
 * Marker for a frame listener with no callbacks of its own.
 */
interface FrameListener : DnsFrameContext
