/*
 * Holds one experience card entry as Gson reads it: card type, count owned, expiry and status.
 * Value equality covers all four fields.
 */
package app.gift

import com.google.gson.annotations.SerializedName

class UserExperienceCardInfo {

	/**
	 * 卡类型
	 */
	@SerializedName("cardType")
	private var cardType = 0

	/**
	 * 拥有的张数
	 */
	@SerializedName("times")
	var times = 0

	/**
	 * 过期时间
	 */
	@SerializedName("expire")
	var expire = 0L

	/**
	 * 状态
	 */
	@SerializedName("status")
	private var status = 0

	override fun equals(other : Any?) : Boolean {
		if (this === other) return true
		if (other !is UserExperienceCardInfo) return false

		if (cardType != other.cardType) return false
		if (times != other.times) return false
		if (expire != other.expire) return false
		if (status != other.status) return false

		return true
	}

	/**
	 * cardType seeds the hash. For example, cardType 1 and times 2 give 31*1+2 = 33 before expire
	 * and status are folded in.
	 */
	override fun hashCode() : Int {
		var result = cardType
		result = 31 * result + times
		result = 31 * result + expire.hashCode()
		result = 31 * result + status
		return result
	}

	override fun toString() : String {
		return "UserExperienceCardInfo(cardType=$cardType, times=$times, expire=$expire, status=$status)"
	}
}
