package listener

import com.lanlatix.frame.base.BaseError
import referrer.GPReferrer

/** Hears the Google service's advertising id and Play install referrer results; each defaults to nothing. */
interface GoogleServiceListener {
    fun onGAidReceived(gaid: String) {}

    fun onGAidFailed(error: BaseError) {}

    fun onGpReferrerReceived(referrer: GPReferrer) {}

    fun onGpReferrerFailed(error: BaseError) {}
}
