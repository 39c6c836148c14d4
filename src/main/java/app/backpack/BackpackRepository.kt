/*
 * Declares the backpack contract. getMyBackpack and refreshPackages return nothing, so their
 * results reach callers only through finalPackageList and loading, while batchSendMyPackage
 * returns its own LiveData of Result2 for each send.
 */
package app.backpack

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.backpack.UserPackageInfo

interface BackpackRepository {
    /**
     * 背包个数
     */
    fun getPackageCount(): Int

    val selectedPackage: UserPackageInfo?

    fun setSelectedTab(tab: Int)

    fun removePackage(info: UserPackageInfo?)

    /**
     * roomId, extra and type default to null, null and 0, so callers may pass only uid, info,
     * count and targets.
     */
    fun batchSendMyPackage(
        uid: Long,
        info: UserPackageInfo,
        count: Int,
        targetUids: List<Long>,
        roomId: Long? = null,
        extra: Long? = null,
        type: Int? = 0
    ): LiveData<Result2<Any>>

    /**
     * 获取我的背包
     */
    fun getMyBackpack(uid: Long? = null)

    /**
     * 刷新背包列表
     */
    fun refreshPackages()

    /**
     * 显示的背包列表
     */
    val finalPackageList: LiveData<Result2<List<UserPackageInfo>>>

    /**
     * 加载中
     */
    val loading: LiveData<Boolean>

    companion object Holder
}
