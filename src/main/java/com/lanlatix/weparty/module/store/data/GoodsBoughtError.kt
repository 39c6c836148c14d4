package com.lanlatix.weparty.module.store.data

import com.lanlatix.frame.base.BaseError

/**
 * 重复购买时的错误返回
 */
class GoodsBoughtError(val errorMsg: String) : BaseError(errorMsg)
