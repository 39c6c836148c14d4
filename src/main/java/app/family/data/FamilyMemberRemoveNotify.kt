package app.family.data

/**
 * 公会成员删除通知
 */
data class FamilyMemberRemoveNotify(
    var familyId: Long
)
