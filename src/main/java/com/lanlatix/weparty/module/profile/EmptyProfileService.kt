/*
 * Implements IProfileService with fixed, inert answers and keeps no state. Every setter, cache and
 * listener method does nothing. Lookups return null, false, 0L, empty strings or empty maps. Each
 * suspend call that yields Result2 returns a Failure at once, without suspending. ProfileModule
 * hands out an instance from emptyService(), so code routed to it gets these defaults rather than
 * an exception. Nothing is stored, so cached data can never be read back and add and remove
 * listener calls need no pairing.
 */
package com.lanlatix.weparty.module.profile

import androidx.lifecycle.ViewModelStoreOwner
import app.floatwindow.helper.FloatWindowItem
import app.location.LocationCalculateDistanceInfo
import app.profile.NotifyListener
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.profile.data.UserConfigType
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.data.UserOnlineInfo
import com.lanlatix.weparty.module.profile.decorate.data.BaseDecor
import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/**
 * The class has no fields, so any two instances behave identically and creating a new one costs
 * only an allocation.
 */
class EmptyProfileService : IProfileService {

  /**
   * Returns null rather than this, so a caller that asks this stub for a service gets none back.
   */
  override fun getService(): IProfileService? = null

  override fun setProfileTab(position: Int) = Unit

  override fun setProfileVisible(isShow: Boolean) = Unit

  override fun setAutoRefresh(isAutoRefresh: Boolean) = Unit

  /**
   * An expression body of null makes the inferred return type Nothing?, which Kotlin accepts as a
   * narrower override of the interface's type as long as that type stays nullable.
   */
  override fun observeProfileEvents(owner: ViewModelStoreOwner) = null

  override fun observeProfile(owner: ViewModelStoreOwner) = null

  override fun setFollowStatus(userId: Long, follow: Boolean) = Unit

  /**
   * Fails with a plain BaseError whatever the inputs are, even for an empty uids set, so callers
   * see a failure rather than an empty map.
   */
  override suspend fun getUsersInfoByUid(
    uids: Set<Long>,
    forceRefresh: Boolean,
    configTypes: Set<UserConfigType>?
  ): Result2<Map<Long, UserInfo>> = Result2.Failure(BaseError())

  override suspend fun getDecor(
    uid: Long,
    types: Set<DecorType>,
    forceRefresh: Boolean
  ): Result2<Map<DecorType, BaseDecor>> = Result2.Failure(BaseError())

  override suspend fun fetchDecorationsForUsers(
    uids: Set<Long>,
    type: DecorType,
    forceRefresh: Boolean
  ): Result2<Map<Long, BaseDecor>> = Result2.Failure(BaseError())

  override suspend fun fetchUserProfileSummaries(uids: Set<Long>): Map<Long, UserOnlineInfo> = emptyMap()

  /**
   * The other Result2 methods fail with BaseError, but this one fails with AABModuleNotInitError,
   * so a caller that checks the error type can tell them apart.
   */
  override suspend fun getUsersInRoomStatus(
    uids: Set<Long>,
    forceRefresh: Boolean
  ): Result2<Map<Long, Long>> = Result2.Failure(AABModuleNotInitError())

  override fun updateUserTag(success: Boolean, message: String) = Unit

  override fun setTagLabels(type: Long, configMap: Map<Int, String>) = Unit

  override fun cacheUserInfo(userInfo: UserInfo) = Unit

  override suspend fun getUsersInfoBySids(
    key: List<String>,
    configTypes: Set<UserConfigType>?
  ): Result2<List<UserInfo>> = Result2.Failure(BaseError())

  override suspend fun getUserInfoByUid(
    uid: Long,
    forceRefresh: Boolean,
    configTypes: Set<UserConfigType>?
  ): Result2<UserInfo> = Result2.Failure(BaseError())

  override fun formatUserId(userId: Long): String? = null

  override fun refreshProfile() = Unit

  override fun reloadCurrentUser() = Unit

  /**
   * 0L is returned without looking anything up.
   */
  override fun getCurrentUserId(): Long = 0L

  override fun getCurrentUserInfo(): UserInfo? = null

  override fun getCachedUserInfo(uid: Long): UserInfo? = null

  override fun getUserNoteName(uid: Long): String? = null

  override fun isCurrentUserVerified(): Boolean = false

  override fun isProfileLoaded(): Boolean = false

  override fun isProfileEditable(): Boolean = false

  override fun clearProfileCache() = Unit

  override fun saveUserInfo(userInfo: UserInfo) = Unit

  /**
   * The map is empty, so every requested uid is absent and reading any key gives null, not a
   * default entry.
   */
  override suspend fun fetchUserBadges(uids: List<Long>): Map<Long, LocationCalculateDistanceInfo> = emptyMap()

  override suspend fun checkUsersOnline(uids: Set<Long>): Map<Long, Boolean> = emptyMap()

  override fun saveProfileFields(
    country: String,
    region: String,
    countryFlag: String
  ) = Unit

  override fun addProfileListener(listener: NotifyListener) = Unit

  override fun removeProfileListener(listener: NotifyListener) = Unit

  /**
   * Both link builders ignore countryCode and return an empty string.
   */
  override fun buildProfileUrl(countryCode: String): String = ""

  override fun buildShareLink(countryCode: String): String = ""

  /**
   * Fails before any argument is read, so the nullable purchase fields are never checked here.
   */
  override suspend fun updateUserConfig(
    tab: DecorType,
    moduleCode: String,
    articleId: Long?,
    priceType: Long?,
    opGold: Long?,
    buyTime: Long?,
  ): Result2<BaseDecor?> = Result2.Failure(BaseError())

  override suspend fun checkDecorationOwned(uid: Long, type: DecorType): Result2<Boolean> =
    Result2.Failure(BaseError())

  override suspend fun fetchDecorationDetail(uid: Long, type: DecorType): Result2<BaseDecor?> =
    Result2.Failure(BaseError())

  override fun setDecorationEnabled(enabled: Boolean) = Unit

  override fun observeDecorationState(owner: ViewModelStoreOwner) = null

  override fun getDecorationItem(uid: Long, decorType: DecorType): BaseDecor? = null

  /**
   * No float view is built for any FloatWindowItem.
   */
  override fun createFloatView(data: FloatWindowItem): com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView<out FloatWindowItem>? = null
}
