package com.lanlatix.weparty.module.store.data

import com.lanlatix.frame.base.BaseError

/**
 * Good在货架上失效了。
 */
class GoodInvalid : BaseError()
