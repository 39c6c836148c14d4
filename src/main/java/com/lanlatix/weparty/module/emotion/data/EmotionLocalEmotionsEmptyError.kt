package com.lanlatix.weparty.module.emotion.data

import com.lanlatix.frame.base.BaseError

/**
 * 本地表情为空的错误
 */
class EmotionLocalEmotionsEmptyError : BaseError()
