/*
 * Carries the identifiers for using a single backpack item and defines value equality over all six
 * of them.
 */
package app.gift

import com.google.gson.annotations.SerializedName

class UseUserPackageReq(
	/**
	 * 用户背包物品的id
	 */
	@SerializedName("id")
	private val packageId: Long,
	/**
	 * goodId 背包商品goodId
	 */
	@SerializedName("goodId")
	private val goodId: Long?,
	/**
	 * linkId 背包商品linkId
	 */
	@SerializedName("linkId")
	private val linkId: Int,
	/**
	 * type 商品大类型
	 */
	@SerializedName("type")
	private val type: Int,
	/**
	 * userId 用户Id
	 */
	@SerializedName("userId")
	private val userId: Long,
	@SerializedName("strGoodId")
	private val strGoodId: String?
) {
	override fun equals(other: Any?) : Boolean {
		if (this === other) return true
		if (other !is UseUserPackageReq) return false

		if (packageId != other.packageId) return false
		if (goodId != other.goodId) return false
		if (linkId != other.linkId) return false
		if (type != other.type) return false
		if (userId != other.userId) return false
		if (strGoodId != other.strGoodId) return false

		return true
	}

	/**
	 * A null goodId or strGoodId adds 0. The Int fields linkId and type are added directly,
	 * without calling hashCode.
	 */
	override fun hashCode() : Int {
		var result = packageId.hashCode()
		result = 31 * result + (goodId?.hashCode() ?: 0)
		result = 31 * result + linkId
		result = 31 * result + type
		result = 31 * result + userId.hashCode()
		result = 31 * result + (strGoodId?.hashCode() ?: 0)
		return result
	}

	/**
	 * Prints packageId under the label id, matching its JSON key rather than the property name.
	 */
	override fun toString() : String {
		return "UseUserPackageReq(id=$packageId, goodId=$goodId, linkId=$linkId, type=$type, userId=$userId, strGoodId=$strGoodId)"
	}
}
