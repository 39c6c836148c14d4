/*
 * Describes one vanity number entry as Gson reads it, including its image, expiry, current and
 * frozen flags, and required svip level. Every field is a mutable property with a default, so keys
 * absent from the JSON keep 0, false or an empty string. equals, hashCode and toString cover all
 * twelve fields.
 */
package app.gift

import com.google.gson.annotations.SerializedName

class VanityIdItem {

	@SerializedName("sourceType")
	var sourceType = 0

	/**
	 * 靓号的数字
	 */
	@SerializedName("num")
	var num = 0

	/**
	 * 靓号的图片link
	 */
	@SerializedName("img")
	var img = ""

	/**
	 * 靓号的位数
	 */
	@SerializedName("digit")
	var digit = 0

	/**
	 * 有效期的结束时间
	 */
	@SerializedName("expireTime")
	var expireTime : Long = 0

	/**
	 * 体验券的体验时间（秒）
	 */
	@SerializedName("ticketValueSeconds")
	var ticketValueSeconds : Long = 0

	/**
	 * 是否为当前使用中的靓号
	 */
	@SerializedName("isCurrent")
	var isCurrent = false

	/**
	 * 是否为冻结中
	 */
	@SerializedName("isFrozen")
	var isFrozen = false

	/**
	 * goodId here is a String, unlike the numeric goodId in the request classes of this package.
	 */
	@SerializedName("goodId")
	var goodId = ""

	/**
	 * svip的触发等级
	 */
	@SerializedName("svipRequiredLevel")
	var svipRequiredLevel = 0

	/**
	 * 靓号唯一ID
	 */
	@SerializedName("id")
	var itemId : Long = 0

	/**
	 * 靓号对应的linkId
	 */
	@SerializedName("linkId")
	var linkId = 0

	/**
	 * Equal only when all twelve properties match, so the same num with a different expireTime or
	 * isCurrent counts as a different item.
	 */
	override fun equals(other: Any?) : Boolean{
		if (this === other) return true
		if (other !is VanityIdItem) return false

		if (sourceType != other.sourceType) return false
		if (num != other.num) return false
		if (img != other.img) return false
		if (digit != other.digit) return false
		if (expireTime != other.expireTime) return false
		if (ticketValueSeconds != other.ticketValueSeconds) return false
		if (isCurrent != other.isCurrent) return false
		if (isFrozen != other.isFrozen) return false
		if (goodId != other.goodId) return false
		if (svipRequiredLevel != other.svipRequiredLevel) return false
		if (itemId != other.itemId) return false
		if (linkId != other.linkId) return false

		return true
	}

	/**
	 * Boolean fields add their hashCode, which is 1231 for true and 1237 for false, so flipping
	 * isCurrent alone changes the result.
	 */
	override fun hashCode() : Int {
		var result = sourceType
		result = 31 * result + num
		result = 31 * result + img.hashCode()
		result = 31 * result + digit
		result = 31 * result + expireTime.hashCode()
		result = 31 * result + ticketValueSeconds.hashCode()
		result = 31 * result + isCurrent.hashCode()
		result = 31 * result + isFrozen.hashCode()
		result = 31 * result + goodId.hashCode()
		result = 31 * result + svipRequiredLevel
		result = 31 * result + itemId.hashCode()
		result = 31 * result + linkId
		return result
	}

	/**
	 * Prints itemId under the label id, its JSON key.
	 */
	override fun toString() : String {
		return "VanityIdItem(sourceType=$sourceType, num=$num, img=$img, digit=$digit, expireTime=$expireTime, ticketValueSeconds=$ticketValueSeconds, isCurrent=$isCurrent, isFrozen=$isFrozen, goodId=$goodId, svipRequiredLevel=$svipRequiredLevel, id=$itemId, linkId=$linkId)"
	}
}
