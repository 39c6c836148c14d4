/*
 * Holds one user's backpack goods grouped by category, each category a separate list of
 * UserGoodInfo read from its own JSON key. Every list starts empty, so a key missing from the
 * response leaves its list empty rather than null. equals, hashCode and toString all walk the same
 * sixteen lists in the same order. Adding a category therefore means updating the field and all
 * three methods together.
 */
package app.gift

import app.store.goods.UserGoodInfo

import com.google.gson.annotations.SerializedName

/**
 * Has no constructor parameters, so Gson can create it through the no-argument constructor, and
 * the field initializers run before the JSON values are assigned.
 */
class GetUserBackpackGoodsListRes {

	/**
	 * 座驾
	 */
	@SerializedName("carList")
	var carList : List<UserGoodInfo> = listOf()

	/**
	 * 头像框
	 */
	@SerializedName("photoFrameList")
	var photoFrameList : List<UserGoodInfo> = listOf()

	/**
	 * 主题
	 */
	@SerializedName("themeList")
	var themeList : List<UserGoodInfo> = listOf()

	/**
	 * 铃声
	 */
	@SerializedName("ringList")
	var ringList : List<UserGoodInfo> = listOf()

	/**
	 * 聊天气泡
	 */
	@SerializedName("chatBubblesList")
	var chatBubblesList : List<UserGoodInfo> = listOf()

	/**
	 * 私聊气泡
	 */
	@SerializedName("privateChatBubblesList")
	var privateChatBubblesList : List<UserGoodInfo> = listOf()

	/**
	 * 动态壁纸 (朋友圈)
	 */
	@SerializedName("momentBackList")
	var momentBackList : List<UserGoodInfo> = listOf()

	/**
	 * 入场特效
	 */
	@SerializedName("entryEffectList")
	var entryEffectList : List<UserGoodInfo> = listOf()

	/**
	 * 信息卡
	 */
	@SerializedName("informationCardList")
	var informationCardList : List<UserGoodInfo> = listOf()

	/**
	 * 首页动态
	 */
	@SerializedName("homeDynamicList")
	var homeDynamicList : List<UserGoodInfo> = listOf()

	/**
	 * 红包封面
	 */
	@SerializedName("redPacketCoverList")
	var redPacketCoverList : List<UserGoodInfo> = listOf()

	/**
	 * 麦上声纹
	 */
	@SerializedName("micVoiceprintList")
	var micVoiceprintList : List<UserGoodInfo> = listOf()

	/**
	 * 麦上动态
	 */
	@SerializedName("micVoiceDynamicList")
	var micVoiceDynamicList : List<UserGoodInfo> = listOf()

	/**
	 * 房间喜报文本框
	 */
	@SerializedName("roomGiftFrameEffectList")
	var roomGiftFrameEffectList : List<UserGoodInfo> = listOf()

	/**
	 * 全局喜报文本框
	 */
	@SerializedName("globalGiftFrameEffectList")
	var globalGiftFrameEffectList : List<UserGoodInfo> = listOf()

	/**
	 * 体验卡
	 */
	@SerializedName("experienceCardList")
	var experienceCardList : List<UserGoodInfo> = listOf()

	/**
	 * Two responses are equal when each pair of same-category lists is equal. List equality
	 * decides this element by element, in order, using UserGoodInfo's own equals, so the same
	 * goods in another order count as different.
	 */
	override fun equals(other : Any?) : Boolean {
		if (this === other) return true
		if (other !is GetUserBackpackGoodsListRes) return false

		if (carList != other.carList) return false
		if (photoFrameList != other.photoFrameList) return false
		if (themeList != other.themeList) return false
		if (ringList != other.ringList) return false
		if (chatBubblesList != other.chatBubblesList) return false
		if (privateChatBubblesList != other.privateChatBubblesList) return false
		if (momentBackList != other.momentBackList) return false
		if (entryEffectList != other.entryEffectList) return false
		if (informationCardList != other.informationCardList) return false
		if (homeDynamicList != other.homeDynamicList) return false
		if (redPacketCoverList != other.redPacketCoverList) return false
		if (micVoiceprintList != other.micVoiceprintList) return false
		if (micVoiceDynamicList != other.micVoiceDynamicList) return false
		if (roomGiftFrameEffectList != other.roomGiftFrameEffectList) return false
		if (globalGiftFrameEffectList != other.globalGiftFrameEffectList) return false
		if (experienceCardList != other.experienceCardList) return false

		return true
	}

	/**
	 * Combines the list hashes in field order, multiplying the running result by 31 at each step.
	 * An empty list hashes to 1, so a response with every list empty starts at 1, then becomes
	 * 31*1+1 = 32, then 31*32+1 = 993, and so on through all sixteen lists. Int overflow wraps
	 * silently.
	 */
	override fun hashCode() : Int {
		var result = carList.hashCode()
		result = 31 * result + photoFrameList.hashCode()
		result = 31 * result + themeList.hashCode()
		result = 31 * result + ringList.hashCode()
		result = 31 * result + chatBubblesList.hashCode()
		result = 31 * result + privateChatBubblesList.hashCode()
		result = 31 * result + momentBackList.hashCode()
		result = 31 * result + entryEffectList.hashCode()
		result = 31 * result + informationCardList.hashCode()
		result = 31 * result + homeDynamicList.hashCode()
		result = 31 * result + redPacketCoverList.hashCode()
		result = 31 * result + micVoiceprintList.hashCode()
		result = 31 * result + micVoiceDynamicList.hashCode()
		result = 31 * result + roomGiftFrameEffectList.hashCode()
		result = 31 * result + globalGiftFrameEffectList.hashCode()
		result = 31 * result + experienceCardList.hashCode()
		return result
	}

	/**
	 * Includes the full contents of every list, so the string grows with the number of goods
	 * owned.
	 */
	override fun toString() : String {
		return "GetUserBackpackGoodsListRes(carList=$carList, photoFrameList=$photoFrameList, themeList=$themeList, ringList=$ringList, chatBubblesList=$chatBubblesList, privateChatBubblesList=$privateChatBubblesList, momentBackList=$momentBackList, entryEffectList=$entryEffectList, informationCardList=$informationCardList, homeDynamicList=$homeDynamicList, redPacketCoverList=$redPacketCoverList, micVoiceprintList=$micVoiceprintList, micVoiceDynamicList=$micVoiceDynamicList, roomGiftFrameEffectList=$roomGiftFrameEffectList, globalGiftFrameEffectList=$globalGiftFrameEffectList, experienceCardList=$experienceCardList)"
	}
}
