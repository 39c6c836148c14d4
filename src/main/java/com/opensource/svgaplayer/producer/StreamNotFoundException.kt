package com.opensource.svgaplayer.producer

/** A cached entry whose stream can't be opened; readers take it as a miss and fetch again. */
class StreamNotFoundException(cause: Throwable) : RuntimeException(cause)
