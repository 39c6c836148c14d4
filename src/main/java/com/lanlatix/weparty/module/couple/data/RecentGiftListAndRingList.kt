/*
 * Holds ring goods and recent bless gifts, and both lists default to empty.
 */
package com.lanlatix.weparty.module.couple.data

import com.lanlatix.weparty.module.store.data.GiftGoodsInfo

data class RecentGiftListAndRingList(var ringList:List<GiftGoodsInfo> = listOf(),var recentGiftList:List<CpBlessGiftListRes> = listOf())
