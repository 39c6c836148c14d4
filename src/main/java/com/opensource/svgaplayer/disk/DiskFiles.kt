package com.opensource.svgaplayer.disk

import java.io.File

object DiskFiles {
    /** Size of a file in bytes; a missing file counts as -1. */
    fun sizeOf(file: File): Long = if (file.exists()) file.length() else -1L
}
