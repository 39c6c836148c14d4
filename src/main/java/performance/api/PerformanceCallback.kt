package performance.api

import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.frame.DnsFrameContext

/**
 * Callback for performance events.
 */
interface PerformanceCallback : DnsFrameContext {

    /**
     * @param error the error of the logged event
     */
    fun onEventLogged(error: BaseError)

    /**
     * @param newTag the new tag
     */
    fun onTagChanged(newTag: String)

}
