package com.lanlatix.weparty.start

import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.profile.EmptyProfileService
import com.lanlatix.weparty.module.profile.IProfileService
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserConfigType
import com.lanlatix.weparty.module.profile.data.UserInfo
import serviceloader.ServiceProviderCache
import java.util.concurrent.ConcurrentHashMap

/** Play reports [module]'s split installed, as it does once the split is delivered. */
fun installSplit(module: BaseDynamicModule<*>) = module.onStateUpdate(
    SplitInstallSessionState.create(module.sessionId, SplitInstallSessionStatus.INSTALLED, 0, 0, 0, listOf(module.getFeatureName()), emptyList())
)

/**
 * The profile split is not in the tree: in its place, the users the profile server would describe and the signed-in
 * one, for the jobs that ask ProfileModule who a user is.
 */
class ProfileSplit : IProfileService by EmptyProfileService() {
    override fun getService(): IProfileService = this

    override suspend fun getUserInfoByUid(uid: Long, forceRetry: Boolean, configTypes: Set<UserConfigType>?): Result2<UserInfo> =
        users[uid]?.let { Result2.Success(it) } ?: Result2.Failure(BaseError("no user $uid"))

    override fun getCurrentUserInfo(): UserInfo? = current

    override fun getCurrentUserId(): Long = current?.uid ?: 0L

    companion object {
        val users = ConcurrentHashMap<Long, UserInfo>()
        @Volatile var current: UserInfo? = null

        fun install() {
            ServiceProviderCache.putProviderNames(IProfileService::class.java, listOf(ProfileSplit::class.java.name))
            installSplit(ProfileModule)
        }
    }
}
