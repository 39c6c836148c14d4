package game.state

/** A game's state as a game view model publishes it. */
interface GameStateMarker
