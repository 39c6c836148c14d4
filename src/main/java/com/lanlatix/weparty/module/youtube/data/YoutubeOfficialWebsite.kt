/*
 * Pairs the single VIDEO entry with a mobile YouTube explore page address.
 */
package com.lanlatix.weparty.module.youtube.data

enum class YoutubeOfficialWebsite(val url: String) {
    VIDEO("https://m.youtube.com/feed/explore");
}
