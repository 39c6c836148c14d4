/*
 * A GamingStateBase holding a game id and a fromEngine flag.
 */
package app.game.model

data class GamingState(val fromEngine: Boolean, val gameId: String) : GamingStateBase
