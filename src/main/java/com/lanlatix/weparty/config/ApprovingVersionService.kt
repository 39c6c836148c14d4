/*
 * Service view of the approving manager: refresh the config and read the flag.
 */
package com.lanlatix.weparty.config

import com.lanlatix.frame.frame.IBaseFrame

interface ApprovingVersionService: IBaseFrame<ApprovingVersionListener> {
    fun fetchConfig()
    fun isApproving(): Boolean
}
