/*
 * Parcelable show flag with an optional MesType, hidden by default.
 */
package com.lanlatix.weparty.imageselect.clip

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MesTipData(
    val isShow : Boolean = false,
    val showMes : MesType? = null
) : Parcelable
