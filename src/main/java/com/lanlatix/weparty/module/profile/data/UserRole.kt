/*
 * Pairs each user role constant with its integer code, 0 through 4.
 */
package com.lanlatix.weparty.module.profile.data

enum class UserRole(val role: Int) {
    NORMAL(0),

    // 官方账号
    OFFICIAL(1),
    SUPER_ADMIN(2),
    ROBOT(3),
    ADMIN(4)
}
