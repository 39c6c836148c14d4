package imconfig

import app.im.MessageInterceptor

/**
 * What IMService starts the IM client with: the app key and the message interceptors.
 */
class ImConfig(
    val appKey: String = "",
    val interceptors: List<MessageInterceptor> = emptyList(),
)
