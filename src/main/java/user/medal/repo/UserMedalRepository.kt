package user.medal.repo

import androidx.lifecycle.s55Ss555S5_2
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.profile.data.UserInfo
import medal.MedalData2

/**
 * Both user fetches may yield a null list; the medal config result is never null.
 */
interface UserMedalRepository {
    /**
     * 拉取用户勋章
     */
    fun fetchUserMedals(version: Int, uids: List<Long>?, backgroundIds: Map<Long, Int>?): s55Ss555S5_2<List<MedalData2>?>

    /**
     * 拉取用户的勋章
     */
    fun fetchMedalsByUser(user: UserInfo): s55Ss555S5_2<List<MedalData2>?>

    fun getMedalConfig(): s55Ss555S5_2<MedalData>
}
