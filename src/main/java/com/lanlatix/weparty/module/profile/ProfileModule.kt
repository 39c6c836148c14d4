/*
 * Exposes the profile feature as one singleton that implements IProfileService by forwarding every
 * call, unchanged, to the service returned by the inherited getService(). The base class
 * BaseDynamicModule is keyed by IProfileService::class and the name "profile", and emptyService()
 * gives it an EmptyProfileService instance. No method here holds state or adds logic. Results,
 * failures and suspension therefore all come from whichever implementation getService() returns at
 * the moment of the call. Each call looks that service up again, so two calls in a row may reach
 * different implementations if the lookup's result changes between them.
 */
package com.lanlatix.weparty.module.profile

import androidx.lifecycle.ViewModelStoreOwner
import app.floatwindow.helper.FloatWindowItem
import app.profile.NotifyListener
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.module.profile.data.UserConfigType
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/**
 * Being both the module and an IProfileService lets callers use ProfileModule directly wherever
 * the interface is expected, without fetching a service first.
 */
object ProfileModule : BaseDynamicModule<IProfileService>(IProfileService::class), IProfileService {

    /**
     * Returned to the base class as this module's feature name.
     */
    override fun getFeatureName(): String = "profile"

    /**
     * Builds a new EmptyProfileService on every call. The stub holds no state, so repeated
     * instances behave the same.
     */
    override fun emptyService(): IProfileService = EmptyProfileService()

    /**
     * Each forwarder calls getService() again instead of caching the result, so no service
     * reference is kept between calls.
     */
    override fun setProfileTab(position: Int) = getService().setProfileTab(position)

    override fun setProfileVisible(isShow: Boolean) = getService().setProfileVisible(isShow)

    override fun setAutoRefresh(isAutoRefresh: Boolean) = getService().setAutoRefresh(isAutoRefresh)

    /**
     * The return type is inferred through getService() from the interface method, not from
     * EmptyProfileService's narrower Nothing? override.
     */
    override fun observeProfileEvents(owner: ViewModelStoreOwner) = getService().observeProfileEvents(owner)

    override fun observeProfile(owner: ViewModelStoreOwner) = getService().observeProfile(owner)

    override fun setFollowStatus(userId: Long, follow: Boolean) = getService().setFollowStatus(userId, follow)

    /**
     * Suspend forwarders suspend only as long as the target does. With EmptyProfileService they
     * return a Failure immediately.
     */
    override suspend fun getUsersInfoByUid(
        uids: Set<Long>,
        forceRefresh: Boolean,
        configTypes: Set<UserConfigType>?
    ) = getService().getUsersInfoByUid(uids, forceRefresh, configTypes)

    override suspend fun getDecor(
        uid: Long,
        types: Set<DecorType>,
        forceRefresh: Boolean
    ) = getService().getDecor(uid, types, forceRefresh)

    override suspend fun fetchDecorationsForUsers(
        uids: Set<Long>,
        type: DecorType,
        forceRefresh: Boolean
    ) = getService().fetchDecorationsForUsers(uids, type, forceRefresh)

    override suspend fun fetchUserProfileSummaries(uids: Set<Long>) =
        getService().fetchUserProfileSummaries(uids)

    /**
     * Passes on whatever error the target returns. From the stub that error is
     * AABModuleNotInitError, not BaseError.
     */
    override suspend fun getUsersInRoomStatus(uids: Set<Long>, forceRefresh: Boolean) =
        getService().getUsersInRoomStatus(uids, forceRefresh)

    override fun updateUserTag(success: Boolean, message: String) = getService().updateUserTag(success, message)

    override fun setTagLabels(type: Long, configMap: Map<Int, String>) = getService().setTagLabels(type, configMap)

    override fun cacheUserInfo(userInfo: UserInfo) = getService().cacheUserInfo(userInfo)

    override suspend fun getUsersInfoBySids(key: List<String>, configTypes: Set<UserConfigType>?) =
        getService().getUsersInfoBySids(key, configTypes)

    override suspend fun getUserInfoByUid(uid: Long, forceRefresh: Boolean, configTypes: Set<UserConfigType>?) =
        getService().getUserInfoByUid(uid, forceRefresh, configTypes)

    override fun formatUserId(userId: Long) = getService().formatUserId(userId)

    override fun refreshProfile() = getService().refreshProfile()

    override fun reloadCurrentUser() = getService().reloadCurrentUser()

    /**
     * Returns whatever id the target reports, including the stub's 0L.
     */
    override fun getCurrentUserId() = getService().getCurrentUserId()

    override fun getCurrentUserInfo() = getService().getCurrentUserInfo()

    override fun getCachedUserInfo(uid: Long) = getService().getCachedUserInfo(uid)

    override fun getUserNoteName(uid: Long) = getService().getUserNoteName(uid)

    override fun isCurrentUserVerified() = getService().isCurrentUserVerified()

    override fun isProfileLoaded() = getService().isProfileLoaded()

    override fun isProfileEditable() = getService().isProfileEditable()

    override fun clearProfileCache() = getService().clearProfileCache()

    override fun saveUserInfo(userInfo: UserInfo) = getService().saveUserInfo(userInfo)

    override suspend fun fetchUserBadges(uids: List<Long>) = getService().fetchUserBadges(uids)

    override suspend fun checkUsersOnline(uids: Set<Long>) = getService().checkUsersOnline(uids)

    override fun saveProfileFields(country: String, region: String, countryFlag: String) =
        getService().saveProfileFields(country, region, countryFlag)

    /**
     * Listeners go straight to the current target. If getService() returns a different
     * implementation between add and remove, the removal reaches one that never saw the listener.
     */
    override fun addProfileListener(listener: NotifyListener) = getService().addProfileListener(listener)

    override fun removeProfileListener(listener: NotifyListener) = getService().removeProfileListener(listener)

    override fun buildProfileUrl(countryCode: String) = getService().buildProfileUrl(countryCode)

    override fun buildShareLink(countryCode: String) = getService().buildShareLink(countryCode)

    /**
     * Arguments are passed on by position, in the same order. Several of them share the type
     * Long?, so reordering them here would silently swap values, null purchase fields included.
     */
    override suspend fun updateUserConfig(
        tab: DecorType,
        moduleCode: String,
        articleId: Long?,
        priceType: Long?,
        opGold: Long?,
        buyTime: Long?,
    ) = getService().updateUserConfig(tab, moduleCode, articleId, priceType, opGold, buyTime)

    override suspend fun checkDecorationOwned(uid: Long, type: DecorType) =
        getService().checkDecorationOwned(uid, type)

    override suspend fun fetchDecorationDetail(uid: Long, type: DecorType) =
        getService().fetchDecorationDetail(uid, type)

    override fun setDecorationEnabled(enabled: Boolean) = getService().setDecorationEnabled(enabled)

    override fun observeDecorationState(owner: ViewModelStoreOwner) =
        getService().observeDecorationState(owner)

    override fun getDecorationItem(uid: Long, decorType: DecorType) =
        getService().getDecorationItem(uid, decorType)

    /**
     * BaseFloatView is not imported in this file, so its fully qualified name spells out the
     * interface's return type.
     */
    override fun createFloatView(data: FloatWindowItem): com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView<out FloatWindowItem>? =
        getService().createFloatView(data)
}
