/*
 * Declares turning a server error code into a BaseError, with config access and logging.
 */
package com.lanlatix.frame.network

import com.lanlatix.frame.base.BaseError

interface ErrorMapper {
    fun getErrorByServerCode(code: Int, message: String = "", name: Any? = null, millis: Int = 3): BaseError

    fun getConfig(): NetworkConfig

    fun log(code: Int, name: String?, ban: Any?)
}
