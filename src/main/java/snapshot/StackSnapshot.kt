package snapshot

/** A sampled stack, kept by the uptime (SystemClock.elapsedRealtime) it was taken at. */
class StackSnapshot(val timestamp: Long)
