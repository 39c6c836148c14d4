/*
 * Carries an SVIP level change for a user in a room as NotifyData; info is a nullable UserInfo and
 * may be null.
 */
package app.broadcast

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.SerializedName

data class SvipChangeGlobalNotify(
    @SerializedName("uid") val uid: Long,
    @SerializedName("info") val info: UserInfo?,
    @SerializedName("currentLevel") val currentLevel: Int,
    @SerializedName("roomId") val roomId: Long
) : NotifyData
