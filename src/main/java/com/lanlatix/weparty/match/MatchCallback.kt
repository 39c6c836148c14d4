/*
 * Receives notice when the match state machine's 60-second matching timer fires.
 */
package com.lanlatix.weparty.match

interface MatchCallback {
    fun onTimeout()
}
