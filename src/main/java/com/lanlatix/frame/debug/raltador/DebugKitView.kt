package com.lanlatix.frame.debug.raltador

/** Base of the kit's full-screen tool pages; closed with the other kit views by its tag. */
abstract class DebugKitView : KitView()
