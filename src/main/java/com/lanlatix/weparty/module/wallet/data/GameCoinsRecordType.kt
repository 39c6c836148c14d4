/*
 * Tags game-coin records with integer codes, Reduce as 0, ADD as 1.
 */
package com.lanlatix.weparty.module.wallet.data

enum class GameCoinsRecordType(val value: Int) {
    Reduce(0),
    ADD(1)
}
