package app.family.data

import com.google.gson.annotations.SerializedName

/**
 * 公会设置项structure
 */
data class FamilyConfig(
    /** 创建公会需要的金币 */
    @SerializedName("createFamilyCoins")
    var createFamilyCoins: Int,
    /** 免费的vip等级 */
    @SerializedName("freeVipLevel")
    var freeVipLevel: Int
)
