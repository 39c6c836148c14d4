/*
 * Request body for StatMethod: event_id names the event, and events supplies the extras and
 * action.
 */
package com.lanlatix.weparty.webview.jsbridge.method

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class StatReq(
    @Must @SerializedName("event_id") val eventId: String,
    @Must @SerializedName("events") val events: Map<String, String>
)
