package roulette

import android.graphics.PointF

/**
 * One segment of the roulette wheel: the player's id and avatar, the segment's gradient, and where the avatar was
 * last drawn (view coordinates; null before the first draw).
 */
class CommonResources(val id: Long, val avatarUrl: String, val gradient: GradientStops) {
    var position: PointF? = null
}
