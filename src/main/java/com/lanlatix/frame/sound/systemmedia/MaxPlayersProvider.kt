/*
 * Exposes one integer, the maximum number of players, through a single getter.
 */
package com.lanlatix.frame.sound.systemmedia

interface MaxPlayersProvider {
    fun getMaxPlayers(): Int
}
