package com.lanlatix.frame.router

/**
 * Generated-form `<Target>_IBinder` classes implement this: [bind] copies the route's extras (an
 * Activity's intent, a fragment's arguments) into the target's fields.
 */
interface RouteBinder {
    fun bind(target: Any)
}
