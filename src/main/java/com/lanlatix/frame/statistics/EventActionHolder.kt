package com.lanlatix.frame.statistics

/**
 * Lets a type expose its event action as an EventValue.
 */
interface EventActionHolder {
    val action: EventValue
}
