/*
 * A BaseError subclass with no fields of its own, so only its type identifies it.
 */
package com.lanlatix.frame.media.constant

import com.lanlatix.frame.base.BaseError

class MediaChannelNameNull : BaseError()
