package app.gift.send

import com.lanlatix.weparty.module.gift.data.SendGiftParam
import com.lanlatix.weparty.module.profile.ProfileModule

/**
 * One combo streak: the param being sent, its count and its flag. beginSend starts a streak,
 * nextSequence advances it and reset ends it.
 */
class GiftSendSession {
    //发送礼物的参数
    var giftParam: SendGiftParam? = null
    //当前的连击次数
    var sequence: Int = 1
        /**
         * Only beginSend, nextSequence and reset change the count, so outside code cannot rewind a
         * streak.
         */
        private set
    //本次连击的唯一标识
    var giftId: String = ""
        private set

    /**
     * 检查礼物唯一标识符是否不为空。
     *
     * @return 如果礼物唯一标识符长度大于0，则返回true，否则返回false。
     */
    fun hasGiftId(): Boolean {
        // 检查礼物唯一标识符的长度是否大于0
        return giftId.isNotEmpty()
    }

    /**
     * 将连击组合参数应用于赠送礼物参数。
     *
     * 该方法会将当前的连击次数和连击标识符应用于赠送礼物的对象 giftParam 中。
     *
     * @return 返回应用了连击组合参数后的赠送礼物参数对象 SendGiftParam。
     */
    fun applyGiftParam(): SendGiftParam? {
        // 获取赠送礼物参数对象 giftParam
        val gift = giftParam
        // 将连击次数设置为 gift 的 combo 属性
        gift?.combo = sequence
        // 将连击标识符设置为 gift 的 comboFlag 属性
        gift?.comboFlag = giftId
        // 返回应用了连击组合参数后的 giftParam 对象
        return giftParam
    }


    /**
     * 重置礼物的相关信息，将gift设置为null，giftId设置为空字符串，sequence设置为1。
     */
    fun reset() {
        // With giftParam cleared, applyGiftParam returns null until beginSend runs again.
        giftParam = null
        giftId = ""
        sequence = 1
    }

    /**
     * 根据礼物参数开始新的连击，并返回连击标识符
     *
     * @param gift 发送礼物参数对象，包含赠送礼物的相关信息
     *
     * @return 返回本次连击的唯一标识符
     */
    fun beginSend(gift: SendGiftParam): String {
        // 重设之前的赠送礼物参数
        reset()

        // 将传入的礼物参数赋值给当前赠送礼物参数变量
        giftParam = gift

        // 设置本次连击的序列号
        sequence = gift.combo

        // 获取礼物标识符，如果为空，则生成一个新的标识符
        val flag = gift.comboFlag ?:  "${ProfileModule.getCurrentUserId()}_${System.currentTimeMillis()}"
        // 设置礼物ID
        giftId = flag

        // 返回礼物ID
        return flag
    }



    /**
     * 获取下一个序列值，并将当前序列值加1
     *
     * @return 返回下一个序列值
     */
    fun nextSequence() = ++sequence

    /**
     * 生成唯一的送礼ID
     *
     * 生成格式为"用户ID_当前时间戳"
     */
    companion object {
        /**
         * Same shape beginSend builds when comboFlag is null. For example, user 42 at 1000 ms
         * gives "42_1000".
         */
        fun generateId(): String {
            return "${ProfileModule.getCurrentUserId()}_${System.currentTimeMillis()}"
        }
    }


}
