/*
 * Gson model for one member of a couple, carrying avatar, name, uid, bless and exp values and an
 * optional full profile. The lateinit strings are set only when the JSON supplies them. equals,
 * hashCode and toString read all four of them on this instance, and equals also reads them on the
 * other instance. If the JSON lacked avatar, avatarDynamicUrl, name or usingRingUrl, these calls
 * throw UninitializedPropertyAccessException.
 */
package app.rank

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 用户亲密度
 */
class UserIntimacyInfo{

	/**
	 * Public, unlike avatarDynamicUrl and usingRingUrl, which this class reads only in equality,
	 * hashing and toString.
	 */
	@field:SerializedName("avatar")
    lateinit var avatar: String

    @field:SerializedName("avatarDynamicUrl")
    private lateinit var avatarDynamicUrl: String

    /**
     * blessValue and exp stay 0 when the JSON omits them.
     */
    @field:SerializedName("blessValue")
    private var blessValue: Long = 0

    @field:SerializedName("exp")
    private var exp: Long = 0

    @field:SerializedName("name")
    lateinit var name: String

    @field:SerializedName("uid")
    var uid: Long = 0

    @field:SerializedName("userInfo")
    @field:GsonNullable
    var userInfo: UserInfo? = null

    @field:SerializedName("usingRingUrl")
    private lateinit var usingRingUrl: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserIntimacyInfo) return false

        if (avatar != other.avatar) return false
        if (avatarDynamicUrl != other.avatarDynamicUrl) return false
        if (blessValue != other.blessValue) return false
        if (exp != other.exp) return false
        if (name != other.name) return false
        if (uid != other.uid) return false
        if (userInfo != other.userInfo) return false
        if (usingRingUrl != other.usingRingUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = avatar.hashCode()
        result = 31 * result + avatarDynamicUrl.hashCode()
        result = 31 * result + blessValue.hashCode()
        result = 31 * result + exp.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + uid.hashCode()
        // A missing profile adds 0 to the hash.
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + usingRingUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserIntimacyInfo(avatar=$avatar, avatarDynamicUrl=$avatarDynamicUrl, blessValue=$blessValue, exp=$exp, name=$name, uid=$uid, userInfo=$userInfo, usingRingUrl=$usingRingUrl)"
    }
}
