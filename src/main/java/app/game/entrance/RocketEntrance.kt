/*
 * An entrance with empty icon URIs that carries a mutable rocket level and progress.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.GameEntranceType

data class RocketEntrance(
    var rocketLevel: Int,
    var progress: Int
) : GameEntrance("", "", GameEntranceType.ROCKET)
