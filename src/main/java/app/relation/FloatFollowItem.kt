/*
 * Float window variant carrying a user's info, a timestamp and a width, always reporting the
 * special-follow online notify window type.
 */
package app.relation

import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import com.lanlatix.weparty.module.profile.data.UserInfo
import app.floatwindow.helper.FloatWindowVariant

class FloatFollowItem(override val width: Int, val userInfo: UserInfo, val timestamp: Long) : FloatWindowVariant {

    override val windowType: FloatWindowType get() = FloatWindowType.SPECIAL_FOLLOW_ONLINE_NOTIFY
}
