package app.relation

/**
 * 用户关注类型详情
 *
 */
data class UserFollowedTypeInfo(
    val uid: Long,
    val isFollowed: Boolean,
    val isSpecialFollowed: Boolean,
)
