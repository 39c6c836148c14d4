/*
 * Declares the medal data source. Every call returns LiveData, and the two fetch calls may deliver
 * a null list.
 */
package user.medal.repo

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.profile.data.UserInfo
import medal.MedalAchieveData
import medal.MedalData2

interface UserMedalRepository {
    /**
     * 拉取用户勋章
     */
    fun fetchUserMedals(version: Int, uids: List<Long>?, backgroundIds: Map<Long, Int>?): LiveData<List<MedalData2>?>

    /**
     * 拉取用户的勋章
     */
    fun fetchMedalsByUser(user: UserInfo): LiveData<List<MedalData2>?>

    /**
     * Takes no arguments and yields a single MedalData2, not a list.
     */
    fun getMedalConfig(): LiveData<MedalData2>

    /**
     * 当前用户新获得的勋章
     */
    fun medalData(): LiveData<MedalAchieveData>
}
