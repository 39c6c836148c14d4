package com.lanlatix.frame.effect.svga.data

/** Where an SVGA effect's path points: an asset, a URL or a local file. */
enum class PathType { ASSERT, URL, FILE }
