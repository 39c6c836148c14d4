/*
 * Display model for one intimacy task, holding its type, icon drawable, texts, an optional tip and
 * the CP and friend type codes.
 */
package com.lanlatix.weparty.module.couple.data

import androidx.annotation.DrawableRes

data class IntimacyTaskItem(
    val type: IntimacyTaskType,
    @DrawableRes val iconRes: Int,
    val title: String,
    val desc: String,
    val descTip: String? = null,
    val cpType: Int,
    val friendType: Int,
)
