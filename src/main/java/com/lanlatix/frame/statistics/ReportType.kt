/*
 * Lists four reporting targets as plain constants with no data.
 */
package com.lanlatix.frame.statistics

enum class ReportType {
    FIREBASE, FACEBOOK, APPFLY, WENEXT
}
