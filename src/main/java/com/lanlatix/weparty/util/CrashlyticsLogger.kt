/*
 * Forwards free-form messages into the Firebase Crashlytics log attached to crash reports.
 */
package com.lanlatix.weparty.util

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

object CrashlyticsLogger {

    fun logMessage(message: String) {
        Firebase.crashlytics.log(message)
    }

}
