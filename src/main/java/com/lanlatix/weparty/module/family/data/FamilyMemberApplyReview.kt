/*
 * Pairs each review decision with its integer operation code.
 */
package com.lanlatix.weparty.module.family.data

enum class FamilyMemberApplyReview(
    val operation: Int
) {
    Agree(1),
    Reject(2);
}
