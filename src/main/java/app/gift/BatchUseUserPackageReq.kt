/*
 * Carries the fields for a batch use of a backpack item, including a list of receiver ids. Gson
 * writes each field under its SerializedName key.
 */
package app.gift

import com.google.gson.annotations.SerializedName

class BatchUseUserPackageReq(
	/**
	 * goodId 背包商品goodId
	 */
	@SerializedName("goodId")
	private val goodId: Long?,
	/**
	 * goodsCount 背包拥有商品数量
	 */
	@SerializedName("goodsCount")
	private val goodsCount: Int,
	@SerializedName("goodsValue")
	private val goodsValue: Long,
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
	/**
	 * receivers 接收礼物的用户Ids
	 */
	@SerializedName("receivers")
	private val receivers: List<Long>,

	/**
	 * roomId 房间id
	 */
	@SerializedName("roomId")
	private val roomId: Long?,

	@SerializedName("seqId")
	private val seqId: Long = System.currentTimeMillis(),

	@SerializedName("fromScene")
	private val fromScene: Int? = null,

	@SerializedName("needPersonalNotify")
	private val needPersonalNotify: Int = 0,

	@SerializedName("topicId")
	private val topicId: Long = 0L,

	@SerializedName("imGroupId")
	private val imGroupId: String = ""
) {
	/**
	 * Equal only when all thirteen constructor values match. seqId is included, so two requests
	 * built from the same arguments a millisecond apart are unequal unless seqId is passed
	 * explicitly.
	 */
	override fun equals(other: Any?) : Boolean {
		if (this === other) return true
		if (other !is BatchUseUserPackageReq) return false

		if (goodId != other.goodId) return false
		if (goodsCount != other.goodsCount) return false
		if (goodsValue != other.goodsValue) return false
		if (linkId != other.linkId) return false
		if (type != other.type) return false
		if (userId != other.userId) return false
		if (receivers != other.receivers) return false
		if (roomId != other.roomId) return false
		if (seqId != other.seqId) return false
		if (fromScene != other.fromScene) return false
		if (needPersonalNotify != other.needPersonalNotify) return false
		if (topicId != other.topicId) return false
		if (imGroupId != other.imGroupId) return false

		return true
	}

	/**
	 * Folds the fields in declaration order, multiplying the running result by 31 at each step. A
	 * null goodId, roomId or fromScene adds 0, and Int fields are added directly. For example,
	 * goodId null and goodsCount 2 give 31*0+2 = 2 before goodsValue is folded in.
	 */
	override fun hashCode() : Int {
		var result = goodId?.hashCode() ?: 0
		result = 31 * result + goodsCount
		result = 31 * result + goodsValue.hashCode()
		result = 31 * result + linkId
		result = 31 * result + type
		result = 31 * result + userId.hashCode()
		result = 31 * result + receivers.hashCode()
		result = 31 * result + (roomId?.hashCode() ?: 0)
		result = 31 * result + seqId.hashCode()
		result = 31 * result + (fromScene?.hashCode() ?: 0)
		result = 31 * result + needPersonalNotify
		result = 31 * result + topicId.hashCode()
		result = 31 * result + imGroupId.hashCode()
		return result
	}

	/**
	 * Prints all thirteen fields in declaration order, seqId included, since the private fields
	 * have no other readable view here.
	 */
	override fun toString() : String {
		return "BatchUseUserPackageReq(goodId=$goodId, goodsCount=$goodsCount, goodsValue=$goodsValue, linkId=$linkId, type=$type, userId=$userId, receivers=$receivers, roomId=$roomId, seqId=$seqId, fromScene=$fromScene, needPersonalNotify=$needPersonalNotify, topicId=$topicId, imGroupId=$imGroupId)"
	}
}
