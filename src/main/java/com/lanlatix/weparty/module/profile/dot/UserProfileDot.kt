/*
 * Holds one shared Dot named UserProfileDot, created on first access.
 */
package com.lanlatix.weparty.module.profile.dot

import com.lanlatix.frame.dot.Dot

val userProfileDot: Dot by lazy {
    Dot(ArrayList(), "UserProfileDot")
}
