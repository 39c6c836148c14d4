@file:JvmName("SharedLockHolder")

package com.opensource.svgaplayer

// Shared lock object
val sharedLock: Any = Any()
