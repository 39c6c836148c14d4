/*
 * Mutable record holding a game id and a fromEngine flag, tagged as a GamingStateMarker.
 */
package app.game.state

data class GamingState(var fromEngine: Boolean, var gameId: String) : GamingStateMarker
