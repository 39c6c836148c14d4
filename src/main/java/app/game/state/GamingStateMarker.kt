/*
 * Empty interface that tags game state types such as GamingState.
 */
package app.game.state

interface GamingStateMarker
