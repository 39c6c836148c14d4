package com.lanlatix.weparty.module.emotion.data

import com.lanlatix.frame.base.BaseError

/**
 * 表情包解压异常
 */
class EmotionUnzipFailed : BaseError()
