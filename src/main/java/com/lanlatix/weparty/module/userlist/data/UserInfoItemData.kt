/*
 * Represents one user row in a list, keyed by uid both for list diffing and as its report id;
 * say-hi state and online status are mutable, so a row can change after it is built.
 */
package com.lanlatix.weparty.module.userlist.data

import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.view.SayHiState
import app.diff.DiffableItem
import app.diff.ListItemDiffs
import exposure.ReportableItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserInfoItemData(
    val userInfo: UserInfo,
    val roomId: Long = 0L,
    var sayHiState: SayHiState = SayHiState.None,
    var online: Boolean = false
) : DiffableItem, Parcelable, ReportableItem {

    override val reportId: Long
        get() = userInfo.uid

    override fun areItemsTheSame(newItem: Any): Boolean {
        // A matching uid alone marks the same item, whatever the room, say-hi state or online
        // status.
        return newItem is UserInfoItemData && userInfo.uid == newItem.userInfo.uid
    }

    override fun areContentsTheSame(newItem: Any): Boolean {
        return ListItemDiffs.areItemsTheSameDefault(this, newItem)
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }
}
