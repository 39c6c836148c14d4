/*
 * Gson-mapped statistics request holding an event id and a string map of event fields, both marked
 * @Must and set only by deserialization.
 */
package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

class StatRequest {
    @Must
    @SerializedName("events")
    lateinit var events: Map<String, String>

    @Must
    @SerializedName("event_id")
    lateinit var eventId: String

    /**
     * Equality and hashing use only eventId and events; apart from the identity check, equals,
     * hashCode and toString all throw if either lateinit field has not been set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatRequest) return false
        if (eventId != other.eventId) return false
        if (events != other.events) return false
        return true
    }

    override fun hashCode(): Int {
        return eventId.hashCode() * 31 + events.hashCode()
    }

    override fun toString(): String {
        return "StatReq(eventId=$eventId, events=$events)"
    }


}
