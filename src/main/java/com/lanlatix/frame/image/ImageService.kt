package com.lanlatix.frame.image

/**
 * Built on first access by ImageServiceInitializer. The default synchronized lazy runs it at most
 * once across threads.
 */
val imageService: ImageLoader by lazy(ImageServiceInitializer)
