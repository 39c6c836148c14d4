/*
 * Error carrying caller-supplied text, both as msg and passed to BaseError.
 */
package com.lanlatix.weparty.module.game.data

import com.lanlatix.frame.base.BaseError

class GamePlayConflictError(override val msg: String) : BaseError(msg)
