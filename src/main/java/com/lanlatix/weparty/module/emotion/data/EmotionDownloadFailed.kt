package com.lanlatix.weparty.module.emotion.data

import com.lanlatix.frame.base.BaseError

/**
 * 表情下载失败错误
 *
 */
class EmotionDownloadFailed : BaseError()
