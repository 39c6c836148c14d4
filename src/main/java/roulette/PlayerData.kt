package roulette

/** A player placed on the roulette wheel: the user's id and avatar. */
data class PlayerData(val uid: Long, val avatarUrl: String)
