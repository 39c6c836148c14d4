package app.family.data

import com.lanlatix.weparty.module.couple.data.CoupleUserInfo
import com.google.gson.annotations.SerializedName

/**
 * CP明星相关structure
 */
data class CPStarInfo(
    @SerializedName("couples")
    var couples: List<CoupleUserInfo>
)
