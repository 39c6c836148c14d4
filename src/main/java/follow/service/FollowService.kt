/*
 * Declares follow-relationship operations: following, unfollowing and removing users, reading
 * follower, following and relationship lists, and querying follow and mutual state. Most calls
 * return LiveData, usually wrapping a Result2, so results reach observers rather than returning
 * directly. clearFollowing, cancelFollowRequest, followUsers and setPageSize return nothing.
 * followUser defaults scene to FromScene.INITIATIVE_FOLLOW and extra to null.
 */
package follow.service

import androidx.lifecycle.LiveData
import app.relation.FollowInfoRes
import app.relation.GetRelationshipListReq
import app.relation.UserFollowedTypeInfo
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.follow.data.FollowOpFrom
import com.lanlatix.weparty.module.follow.data.RelationshipUserInfo
import com.lanlatix.weparty.module.profile.data.UserInfo

interface FollowService {
    fun followUser(uid: Long, from: FollowOpFrom, scene: FromScene = FromScene.INITIATIVE_FOLLOW, extra: Long? = null): LiveData<Result2<Any?>>
    fun unfollowUser(uid: Long): LiveData<Result2<Any?>>
    fun clearFollowing(uid: Long)
    fun cancelFollowRequest(id: Long)
    fun getFollowStates(): LiveData<Result2<List<Boolean>?>>
    fun getFollowers(): LiveData<Result2<List<UserInfo>?>>
    fun getRelationshipList(getRelationshipListReq: GetRelationshipListReq): LiveData<Result2<List<RelationshipUserInfo>?>>
    fun getFollowSettings(): LiveData<Result2<UserFollowedTypeInfo?>>
    fun isFollower(uid: Long): LiveData<Boolean>
    fun followUserFrom(uid: Long, followOpFrom: FollowOpFrom): LiveData<Result2<Any?>>
    fun setFollowed(uid: Long, isFollowed: Boolean): LiveData<Result2<Any?>>
    /**
     * This is the batch form and takes a Set, so the same uid cannot be passed twice. Unlike
     * followUser, scene and extra have no defaults, and no result is returned to observe.
     */
    fun followUsers(uids: Set<Long>, from: FollowOpFrom, scene: FromScene, extra: Long?)
    fun setFollowState(uid: Long,isFollowed: Boolean): LiveData<Result2<Boolean>>
    fun getLastFollowChange(): LiveData<Result2<Pair<Long, Boolean>>>
    fun setPageSize(pageSize: Int)
    fun isMutual(uid: Long): LiveData<Result2<Boolean>>
    fun getRelationPair(): LiveData<Result2<Pair<Long, FollowInfoRes>>>
    fun removeFollower(uid: Long): LiveData<Result2<Any>>
    fun getFollowingList(): LiveData<Result2<List<RelationshipUserInfo>>>
    /**
     * The flag defaults to true. The result is plain LiveData<Boolean> with no Result2, so the
     * type carries no error or loading state.
     */
    fun isFollowed(uid: Long, isFollowed: Boolean = true): LiveData<Boolean>
}
