package com.lanlatix.frame.googleservice

data class GPSInfo(
    val gaid: String,//advertising id
    val trackingEnabled: Boolean?//是否enable广告号
)
