package com.lanlatix.weparty.module.couple.data

/** A couple's party state as CoupleUserInfo.partyStatus carries it. */
enum class CpPartyStatus(val status: Int) {
    InParty(1)
}
