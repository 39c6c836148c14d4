package com.lanlatix.frame.media

/**
 * The media service type App holds: the engine MediaServiceFactory builds.
 */
typealias IMediaService = MediaEngine
