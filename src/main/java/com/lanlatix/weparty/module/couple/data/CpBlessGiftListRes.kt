package com.lanlatix.weparty.module.couple.data

/** One of the recent CP blessing gifts the server lists (RecentGiftListAndRingList.recentGiftList); nothing reads its fields yet. */
class CpBlessGiftListRes
