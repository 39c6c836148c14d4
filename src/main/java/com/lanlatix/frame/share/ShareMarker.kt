package com.lanlatix.frame.share

/**
 * 标志interface
 */
interface ShareMarker
