package com.lanlatix.frame.debug.raltador

/** A kit view's last position (px), kept by key in KitViewManagerImpl. */
class KitPosInfo(val x: Int, val y: Int)
