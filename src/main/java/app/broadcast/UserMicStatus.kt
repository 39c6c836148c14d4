/*
 * Pairs a user's uid with a mic index and MicStatus value.
 */
package app.broadcast

import com.lanlatix.weparty.zalvovo.data.MicStatus

data class UserMicStatus(val index: Int, val uid: Long, val micStatus: MicStatus)
