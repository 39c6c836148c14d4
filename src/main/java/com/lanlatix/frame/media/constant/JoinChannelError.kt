/*
 * A BaseError subclass that carries its own message by overriding msg.
 */
package com.lanlatix.frame.media.constant

import com.lanlatix.frame.base.BaseError

class JoinChannelError(override val msg: String): BaseError()
