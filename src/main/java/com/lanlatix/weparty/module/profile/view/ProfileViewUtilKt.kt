package com.lanlatix.weparty.module.profile.view

fun TextView.setProfileTimestamp(timestamp: Long) {
}
