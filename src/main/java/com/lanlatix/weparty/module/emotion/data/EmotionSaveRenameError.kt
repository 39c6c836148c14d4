/*
 * BaseError subclass that keeps the underlying Throwable and also passes it to the base class.
 */
package com.lanlatix.weparty.module.emotion.data

import com.lanlatix.frame.base.BaseError

class EmotionSaveRenameError(override val exception: Throwable?) : BaseError(exception = exception)
