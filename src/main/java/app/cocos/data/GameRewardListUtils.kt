/*
 * Compares reward lists pairwise by position, looking only at each entry's rank and reward.
 */
package app.cocos.data

import com.lanlatix.weparty.zalvovo.data.GameRewardData

/**
 * Two nulls or the same list match; one null or unequal sizes never match.
 */
fun rewardListsEqual(list1: List<GameRewardData>?, list2: List<GameRewardData>?): Boolean {
    if (list1 === list2) return true
    if (list1 == null || list2 == null) return false
    if (list1.size != list2.size) return false

    return list1.indices.all { index ->
        rewardsEqual(list1[index], list2[index])
    }
}

fun rewardsEqual(r1: GameRewardData?, r2: GameRewardData?): Boolean {
    if (r1 === r2) return true
    if (r1 == null || r2 == null) return false
    return r1.rank == r2.rank && r1.reward == r2.reward
}
