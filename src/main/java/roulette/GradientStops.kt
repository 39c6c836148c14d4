package roulette

/** A roulette segment's radial gradient: its colours and their positions (0 to 1), pair by pair. */
data class GradientStops(val colors: List<Int>, val stops: List<Float>)
