/*
 * Marker BaseError subclass carrying no data; callers tell it apart by type.
 */
package com.lanlatix.weparty.module.emotion.data

import com.lanlatix.frame.base.BaseError

class EmotionResourceUrlEmpty : BaseError()
