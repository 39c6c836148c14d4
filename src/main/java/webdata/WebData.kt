package webdata

/**
 * Data the native side hands to the web module (WebModule.handleWebData).
 */
open class WebData

/**
 * A broadcast between a web page and a web game: [message] is the text passed on as it is.
 */
class WebMessage(val message: String) : WebData()
