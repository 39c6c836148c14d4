package com.lanlatix.weparty.module.couple.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A user as CpCommonDialog shows one: avatar, name and short id. */
@Parcelize
data class CPUserInfo(val avatarUrl: String?, val name: String?, val id: String?) : Parcelable
