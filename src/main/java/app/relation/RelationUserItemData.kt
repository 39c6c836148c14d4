/*
 * User row in a relation list; two rows are the same item when their nested user infos share a
 * UID, whatever else differs.
 */
package app.relation

import com.lanlatix.weparty.module.follow.data.RelationshipUserInfo

data class RelationUserItemData(val relationshipUserInfo: RelationshipUserInfo) : BaseRelationItem() {
    override fun areItemsTheSame(newItem: Any) =
        newItem is RelationUserItemData && newItem.relationshipUserInfo.userInfo.uid == relationshipUserInfo.userInfo.uid
}
