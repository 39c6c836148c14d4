/*
 * Declares a TextView extension, setProfileTimestamp, which takes a Long timestamp.
 */
package com.lanlatix.weparty.module.profile.view

import android.widget.TextView

fun TextView.setProfileTimestamp(timestamp: Long) {
}
