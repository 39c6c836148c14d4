package com.lanlatix.weparty.module.gift.data

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R

/**
 * 礼物今日赠送可消耗金币达到上限错误。
 */
class GiftTodayCoinConsumeLimitedError : BaseError(ResourceHelper.getString(R.string.gift_today_coins_cunsume_limited))
