/*
 * Bundles everything one gift send needs: the recipients, the gift and count, the scene, the combo
 * state, the broadcast flag, the topic and group ids, and a result holder for the send response.
 * equals checks all ten fields in the same order that hashCode folds them, so two equal params
 * always share a hash. Because res is part of both, two params with identical send data but
 * different result holders count as unequal.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.couple.data.SendGiftRes
import socket.ApiResponse

class SendGiftParam(
  val toUidSet: Set<Long>,// 转赠入口：cp空间上的联系toUids，PK礼物包厢内的联系toUids
  val gift: GiftInfo?,
  val count: Int,
  val fromScene: Int,
  var combo: Int,
  var comboFlag: String?,
  var needSendGiftBroadcast: Boolean?,
  var res: Result2<out ApiResponse<SendGiftRes>>,
  var topicId: Long?,
  var groupId: String
) {

  /**
   * The suppressed inspections cover the hand-written equals and hashCode pair below.
   */
  @Suppress("AutoHashEquals", "AutoEqualsHashCode")
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SendGiftParam) return false

    if (toUidSet != other.toUidSet) return false
    if (gift != other.gift) return false
    if (count != other.count) return false
    if (fromScene != other.fromScene) return false
    if (combo != other.combo) return false
    if (comboFlag != other.comboFlag) return false
    if (needSendGiftBroadcast != other.needSendGiftBroadcast) return false
    // res is compared with Result2's own equals, so equality here follows however Result2 defines
    // it.
    if (res != other.res) return false
    if (topicId != other.topicId) return false
    if (groupId != other.groupId) return false

    return true
  }


  override fun hashCode(): Int {
    var result = toUidSet.hashCode()
    result = 31 * result + (gift?.hashCode() ?: 0)
    // The Int fields count, fromScene and combo are added as they are, without a hash call.
    result = 31 * result + count
    result = 31 * result + fromScene
    result = 31 * result + combo
    result = 31 * result + (comboFlag?.hashCode() ?: 0)
    // A null needSendGiftBroadcast or topicId contributes 0.
    result = 31 * result + (needSendGiftBroadcast?.hashCode() ?: 0)
    result = 31 * result + res.hashCode()
    result = 31 * result + (topicId?.hashCode() ?: 0)
    result = 31 * result + groupId.hashCode()
    return result
  }

  override fun toString(): String {
    return "SendGiftParam(toUidSet=$toUidSet, gift=$gift, count=$count, fromScene=$fromScene, combo=$combo, comboFlag=$comboFlag, needSendGiftBroadcast=$needSendGiftBroadcast, res=$res, topicId=$topicId, groupId=$groupId)"
  }
}
