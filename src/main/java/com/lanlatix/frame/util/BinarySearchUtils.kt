/*
 * Finds where a target belongs in a list sorted ascending by halving the searched range, returning
 * the matching index or the position that keeps the order.
 */
package com.lanlatix.frame.util

object BinarySearchUtils {

    /*首先，假设表中元素是按升序排列，将表中间位置记录的关键字与查找关键字比较，如果两者相等，则查找成功；否则利用中间位置记录将表分成前、后两个子表，如果中间位置记录的关键字大于查找关键字，则进一步查找前一子表，否则进一步查找后一子表。重复以上过程，直到找到满足条件的记录，使查找成功，或直到子表不存在为止，此时查找不成功。*/
    /**
     * 在升序列表中二分查找目标值的插入位置，找到相等元素时返回该元素的索引。
     * @param ascSortList 被查在集合
     * @param target 待查找插入的值
     * @return 返回目标值应该被插入到的集合位置
     */
    fun <T> binarySearchInsertionPoint(ascSortList: List<T>, target: Comparable<T>): Int {
        var low = 0
        var hi = ascSortList.size - 1
        var mid = -1

        while (low <= hi) {
            // Taking half the distance from low avoids the int overflow that low + hi could cause.
            mid = (hi - low) / 2 + low
            val cmp = target.compareTo(ascSortList[mid])
            when {
                cmp == 0 -> {
                    break
                }
                cmp > 0 -> {
                    low = mid + 1
                }
                else -> {
                    hi = mid - 1
                }
            }
        }
        // After the loop mid is the last probed index. For [1,3,5], target 4 ends at mid 2 (5 ≥
        // 4), giving 2; target 6 ends at mid 2 (5 < 6), giving 3.
        return if (target.compareTo(ascSortList[mid]) <= 0) mid else mid + 1
    }
}
