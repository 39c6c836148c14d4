package com.lanlatix.frame.game

/** A call into a web game awaiting its reply: who gets the answer, and the timeout job to cancel when it comes. */
class PendingCall(val callback: GameCallback<Any>, val runnable: Runnable)
