/*
 * Enumerates the three follow states a follow relationship can take.
 */
package com.lanlatix.weparty.family.data

enum class FollowState {
    UnFollow,
    HasFollow,
    HasFollowCanCancel
}
