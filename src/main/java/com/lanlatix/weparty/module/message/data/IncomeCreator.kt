/*
 * Rebuilds an Income from two ints, reward first and round second, matching the order
 * Income.writeToParcel uses.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable

class IncomeCreator : Parcelable.Creator<Income> {
    override fun newArray(size: Int): Array<Income?> = arrayOfNulls(size)
    override fun createFromParcel(parcel: Parcel): Income {
        val reward = parcel.readInt()
        val round = parcel.readInt()
        return Income(reward, round)
    }
}
