package com.lanlatix.frame.debug.raltador

/**
 * One shared instance, built on first use; RaltaDorManager.install passes it the application
 * through init.
 */
val kitViewManager: KitViewManagerImpl by lazy { KitViewManagerImpl() }
