package com.lanlatix.weparty.module.party.data

import com.google.gson.annotations.SerializedName

/** Status of one party activity as the server sends it; activityId 0 means no activity. */
data class PartyActivityStatusInfo(
    @SerializedName("activityId") val activityId: Long = 0L
)
