/*
 * Integer codes for lucky-coin records: Reduce is 0 and ADD is 1.
 */
package com.lanlatix.weparty.module.wallet.data

enum class LuckyCoinsRecordType(val value : Int) {
    Reduce(0),ADD(1);

    companion object {
    }
}
