/*
 * One page-key-to-url entry parsed from the JSON url config; desc may be null.
 */
package com.lanlatix.weparty.url

import com.google.gson.annotations.SerializedName

data class H5PageConfig(
    @SerializedName("key")
    val key: String,
    @SerializedName("url")
    val url: String,
    val desc: String?
)
