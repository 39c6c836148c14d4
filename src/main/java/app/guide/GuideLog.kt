/*
 * Logs a string at debug level under the tag tag_guide.
 */
package app.guide

import app.im.log.Logger

internal fun String.logd() = Logger.d("tag_guide", this)
