/*
 * Builds a ShareFriendInfo from a relationship user's online value and user info plus the given
 * live state.
 */
package app.relation

import com.lanlatix.weparty.module.follow.data.RelationshipUserInfo
import app.invite.ShareFriendInfo

fun RelationshipUserInfo.toRelationUserItem(isLiving: Boolean): ShareFriendInfo {
    return ShareFriendInfo(this.online, this.userInfo, isLiving)
}
