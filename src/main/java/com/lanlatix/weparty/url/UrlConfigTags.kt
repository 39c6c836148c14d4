/*
 * Log tag shared by the url config classes.
 */
package com.lanlatix.weparty.url

object UrlConfigTags {
    val tag = "tag_url_config"
}
