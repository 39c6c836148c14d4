/*
 * ReleaseListener that reports leak tracking as disabled and ignores every released reference.
 */
package app.ref.release

import com.facebook.common.references.SharedReference

class NoOpReleaseListener : ReleaseListener {

    override fun isLeakTrackingEnabled(): Boolean {
        return false
    }

    override fun onReleased(reference: SharedReference<Any>, cause: Throwable?) {

    }
}
