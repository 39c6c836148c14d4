package app.profile.user

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.profile.data.GifAvatarFreeTime
import com.lanlatix.weparty.module.profile.data.GifFreeTimeType
import com.lanlatix.weparty.module.profile.data.UserPrivilegeInfo
import com.lanlatix.weparty.module.profile.data.RegionUserRes
import com.lanlatix.weparty.module.profile.data.RemarkAndDescRes
import com.lanlatix.weparty.module.profile.data.UserConfigType
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.data.UserOnlineInfo

/**
 * Contract for profile data. Most calls hand back LiveData to observe, with failures carried in
 * Result2 where the type says so. getUsersInfoByUid has no needRefresh default, so callers must
 * choose, while getUidUserInfo defaults it to true. Both default configTypes to
 * UserInfo.getNecessaryUserAttrSet(), and a caller may pass null instead.
 */
interface UserProfileRepository {

    /**
     * This returns RemarkAndDescRes without a Result2 wrapper, so observers get no error state
     * through it.
     */
    fun getProfileLive(): LiveData<RemarkAndDescRes>

    /**
     * Failure comes through Result2, so an empty map stays distinguishable from a failed request.
     */
    fun getUserRelationMap(): LiveData<Result2<Map<Long, Long>>>

    /**
     * 验证用户账号可用性
     */
    fun checkAccountAvailable(account: String): LiveData<Result2<Boolean>>

    /**
     * 获取用户额外数据（特权信息）
     */
    fun getUserExtraLive(): LiveData<Result2<UserPrivilegeInfo>>

    /**
     * 验证用户资料是否有缺少
     */
    fun checkProfileComplete(): LiveData<Boolean>

    /**
     * 获取当前用户资料
     */
    fun getCurrentUserInfo(): LiveData<Result2<UserInfo>>

    /**
     * 获取GIF头像免费次数
     * @param type 需要查询的类型
     */
    fun getGifFreeTime(type: GifFreeTimeType): LiveData<Result2<GifAvatarFreeTime>>

    /**
     * 验证实名信息完成度
     */
    fun hasRealName() : LiveData<Boolean>

    /**
     * 更新用户备注别名
     */
    fun updateUserRemark(userId: Long, remark: String): LiveData<Result2<Any>>

    /**
     * 缓存用户信息
     */
    fun cacheUserInfo(userInfo: UserInfo?, cacheUserId: String?)

    /**
     * 清除用户信息缓存
     */
    fun clearUserInfo(userId: Long)

    /**
     * 更新用户信息
     */
    fun updateUserInfo(userInfo: UserInfo) : LiveData<Result2<UserInfo>>

    /**
     * 根据Account获取单个用户信息
     */
    fun fetchUserByAccount(account: String): LiveData<Result2<UserInfo>>

    /**
     * 批量获取指定配置的用户信息
     */
    fun getUsersInfoByUid(
        uids: Set<Long>, needRefresh: Boolean,
        configTypes: Set<UserConfigType>? = UserInfo.getNecessaryUserAttrSet()
    ): LiveData<Result2<Map<Long, UserInfo>>>

    /**
     * 批量获取用户在线状态信息
     */
    fun getUsersTypeByUid(uids: Set<Long>): LiveData<Map<Long, UserOnlineInfo>>

    /**
     * 根据userId获取uid
     */
    fun getUidByUserId(userId: Long): LiveData<Result2<Long>>

    /**
     * 获取用户信息
     */
    fun getUidUserInfo(
        uid: Long, needRefresh: Boolean = true,
        configTypes: Set<UserConfigType>? = UserInfo.getNecessaryUserAttrSet()
    ): LiveData<Result2<UserInfo>>

    /**
     * 根据地区获取用户数据
     */
    fun getRegionUser(region: String?): LiveData<Result2<RegionUserRes>>

    /**
     * 获取登录用户信息
     */
    fun getLoginUserInfo(): LiveData<Result2<UserInfo>>

    /**
     * 用户资料更新事件
     */
    fun getUserUpdateEvent(): NoSendCacheValueLiveData<Unit>

    /**
     * 删除用户缓存信息
     */
    fun deleteUserCache(userId: Long)

    /**
     * 获取用户装饰信息
     */
    fun getUserDecorations(userId: Long): LiveData<Result2<RemarkAndDescRes>>

    /**
     * 获取用户个人描述
     */
    fun getUserSignature(userId: Long): LiveData<String>

    /**
     * 更新用户别名
     */
    fun updateUserAlias(userId: Long, alias: String): LiveData<Result2<Any>>
}
