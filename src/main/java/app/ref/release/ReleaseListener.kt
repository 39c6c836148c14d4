package app.ref.release

import com.facebook.common.references.SharedReference

/**
 * Receives shared references when they are released; the cause is optional.
 */
interface ReleaseListener {

    /**
     * @return true if this listener is enabled
     */
    fun isLeakTrackingEnabled(): Boolean

    /**
     * Called with a released [reference]; [cause] may be null.
     */
    fun onReleased(reference: SharedReference<Any>, cause: Throwable?)
}
