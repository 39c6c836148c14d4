package app.game.model

/**
 * Common type for gaming states.
 */
interface GamingStateBase
