/*
 * Immutable pair of integers: a winCoins amount and a ratio.
 */
package com.lanlatix.weparty.module.gift.view

data class BigWinNotice(val winCoins: Int, val ratio: Int)
