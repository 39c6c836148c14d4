/*
 * Declares a BaseError subtype with no members of its own, distinguishable only by type.
 */
package com.lanlatix.weparty.module.game.data

import com.lanlatix.frame.base.BaseError

class RedPacketGrabComplete : BaseError()
