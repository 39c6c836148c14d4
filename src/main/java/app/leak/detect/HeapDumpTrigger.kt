package app.leak.detect

/**
 * Asks the VM for a collection so weakly held objects that are gone get enqueued.
 */
object HeapDumpTrigger {
    fun runGc() {
        Runtime.getRuntime().gc()
        // Gives the reference queue daemon a moment, then runs pending finalizers (GcWatcher's
        // sentinel reports through finalize).
        Thread.sleep(100)
        System.runFinalization()
    }
}
