/*
 * Declares the contract of a profile service reached through DynamicService. It covers user info
 * lookups, decorations, current-user state, change listeners, link building and float views.
 * Synchronous members return nullable values. Most suspend members return Result2, so callers of
 * those fetches handle a failed Result2 rather than a null.
 */
package com.lanlatix.weparty.module.profile

import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.profile.data.UserConfigType
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.data.UserOnlineInfo
import com.lanlatix.weparty.module.profile.decorate.data.BaseDecor
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import app.floatwindow.helper.FloatWindowItem
import app.profile.NotifyListener
import app.location.LocationCalculateDistanceInfo
import app.profile.user.CountryRepository
import app.profile.user.DecorRepository
import app.profile.user.UserProfileRepository

interface IProfileService : DynamicService<IProfileService> {
    /**
     * Plain synchronous lookup with a nullable result. The suspend getUserInfoByUid is the variant
     * that returns a Result2.
     */
    fun getCachedUserInfo(uid: Long): UserInfo?

    /** The note (remark) name the current user gave [uid], or null. */
    fun getUserNoteName(uid: Long): String?

    suspend fun getUserInfoByUid(uid: Long, forceRetry: Boolean = false, configTypes: Set<UserConfigType>? = null): Result2<UserInfo>

    /**
     * Batch form of getUserInfoByUid, keyed by uid. Unlike the single form it has no defaults, so
     * callers pass forceRetry and configTypes (null allowed) explicitly.
     */
    suspend fun getUsersInfoByUid(
        uids: Set<Long>,
        forceRetry: Boolean,
        configTypes: Set<UserConfigType>?
    ): Result2<Map<Long, UserInfo>>

    fun saveUserInfo(userInfo: UserInfo)

    fun cacheUserInfo(userInfo: UserInfo)

    fun saveProfileFields(fieldCode: String, fieldValue: String, result: String)

    /**
     * Requests several decoration types for one uid. Each type in the result maps to a nullable
     * BaseDecor, so a type can be present with no decoration.
     */
    suspend fun getDecor(
        uid: Long,
        decorTypeSet: Set<DecorType>,
        forceFetch: Boolean
    ): Result2<Map<DecorType, BaseDecor?>>

    fun getDecorationItem(uid: Long, decorType: DecorType): BaseDecor?

    fun getCurrentUserInfo(): UserInfo?

    fun getCurrentUserId(): Long

    fun isCurrentUserVerified(): Boolean

    fun isProfileLoaded(): Boolean

    fun refreshProfile()

    fun reloadCurrentUser()

    fun setAutoRefresh(enabled: Boolean)

    /**
     * Add and remove take the same NotifyListener type, so a caller keeps the instance it added in
     * order to remove it later.
     */
    fun addProfileListener(notifyListener: NotifyListener)

    fun removeProfileListener(notifyListener: NotifyListener)

    fun formatUserId(uid: Long): String?

    fun buildShareLink(path: String): String

    fun buildProfileUrl(path: String): String

    fun setProfileVisible(visible: Boolean)

    fun isProfileEditable(): Boolean

    fun observeProfile(owner: ViewModelStoreOwner): CountryRepository?

    fun observeProfileEvents(owner: ViewModelStoreOwner): DecorRepository?

    suspend fun fetchUserProfileSummaries(userIds: Set<Long>): Map<Long, UserOnlineInfo>

    /**
     * Takes string ids and returns a List rather than a map keyed by id, so callers needing lookup
     * by id match entries themselves.
     */
    suspend fun getUsersInfoBySids(
        userIds: List<String>,
        configTypes: Set<UserConfigType>?,
    ): Result2<List<UserInfo>>

    suspend fun getUsersInRoomStatus(
        userIds: Set<Long>,
        reload: Boolean
    ): Result2<Map<Long, Long>>

    suspend fun fetchDecorationDetail(uid: Long, decorType: DecorType): Result2<BaseDecor?>

    suspend fun checkDecorationOwned(uid: Long, decorType: DecorType): Result2<Boolean>

    /**
     * All four purchase arguments are nullable, so a call may leave any of them out. The returned
     * BaseDecor can also be null.
     */
    suspend fun updateUserConfig(
        decorType: DecorType,
        itemId: String,
        buyPeriod: Long?,
        coin: Long?,
        diamond: Long?,
        couponId: Long?
    ): Result2<BaseDecor?>

    /**
     * The out projection lets an implementation return a view typed to a subtype of
     * FloatWindowItem. Null means no view was made.
     */
    fun createFloatView(item: FloatWindowItem): BaseFloatView<out FloatWindowItem>?

    suspend fun fetchUserBadges(uidList:List<Long>):Map<Long, LocationCalculateDistanceInfo?>

    /**
     * 设置标签映射关系
     * @param uid 用户id
     * @param tagIdMap 标签id映射关系
     */
    fun setTagLabels(uid: Long, tagIdMap: Map<Int, String>)

    /**
     * Returns a plain map instead of Result2, so failures are not reported through a wrapper.
     */
    suspend fun checkUsersOnline(uids: Set<Long>): Map<Long, Boolean>

    fun setDecorationEnabled(enabled: Boolean)

    /**
     * Counterpart of getDecor: one decoration type across many uids, keyed by uid instead of by
     * type.
     */
    suspend fun fetchDecorationsForUsers(
        uids: Set<Long>,
        decorType: DecorType,
        forceFetch: Boolean
    ): Result2<Map<Long, BaseDecor?>>

    fun setFollowStatus(uid: Long, isFollow: Boolean)

    fun observeDecorationState(owner: ViewModelStoreOwner): UserProfileRepository?

    fun setProfileTab(tabId: Int)

    /**
     * 更新用户标签
     * @param visibility 是否展示
     * @param labels 标签
     */
    fun updateUserTag(visibility: Boolean, labels: String)

    fun clearProfileCache()
}
