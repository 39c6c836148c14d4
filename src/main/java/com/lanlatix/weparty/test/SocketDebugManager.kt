/*
 * Sends canned socket notification payloads, read from JSON assets, through PublishSingleUserApi
 * for the signed-in account as a debugging aid. dataList fixes the list of entries, selectedItem
 * holds a caller's current pick, and getDataList exposes the list for display. request accepts
 * only Type.User entries. It reads and parses the asset off the caller's thread, rewrites existing
 * seqid and uid fields, runs the entry's optional handler, and posts the result. A missing asset
 * or unparsable JSON becomes a Result2.Failure instead of a request.
 */
package com.lanlatix.weparty.test

import android.util.Log
import com.lanlatix.frame.base.CommonParamError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.createLazy
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.call.CallModule
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.nio.charset.Charset

class SocketDebugManager {

    /**
     * Built by createLazy from App.instance.networkService; only request uses it.
     */
    private val httpService: PublishSingleUserApi by createLazy {
        App.instance.networkService.createService(PublishSingleUserApi::class.java)
    }

    /**
     * Fixed list in display order. A key may repeat with different asset files:
     * URI_TARGET_USER_REGISTER_REWARD_NOTIFY appears five times, so entries are told apart by body
     * path, not by key.
     */
    private val dataList: List<SocketDebugItemData> = listOf(
        SocketDebugItemData(Type.User, "DRAGON_TIGER_FIGHT_REWARD_NOTIFY", "龙虎斗广播", "json/DRAGON_TIGER_FIGHT_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "GREEDY_BOX_REWARD_NOTIFY", "贪婪盒子广播", "json/GREEDY_BOX_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "PERSONAL_LOTTERY_REWARD_NOTIFY", "个人版水果机Lucky777广播", "json/PERSONAL_LOTTERY_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "NEW_GREEDYO_REWARD_NOTIFY", "摩天轮水果机广播", "json/NEW_GREEDYO_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "GREEDYO_REWARD_NOTIFY", "水果机lucky fruit广播", "json/GREEDYO_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "NEW_GREEDYO_PRO_REWARD_NOTIFY", "水果机lucky pro广播", "json/NEW_GREEDYO_PRO_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "RUSSIAN_TURNTABLE_REWARD_NOTIFY", "俄罗斯转盘广播", "json/RUSSIAN_TURNTABLE_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "SLOT_REWARD_NOTIFY", "jackpot广播", "json/SLOT_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "NEW_SLOT_PRO_REWARD_NOTIFY", "jackpot slot广播", "json/NEW_SLOT_PRO_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "TEEN_PATTI_REWARD_NOTIFY", "teen patti广播", "json/TEEN_PATTI_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "TEXAS_POKER_REWARD_NOTIFY", "德州牛仔广播", "json/TEXAS_POKER_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "URI_SVIP_GLOBAL_NOTIFY", "SVIP升级广播", "json/URI_SVIP_GLOBAL_NOTIFY.json"),
        SocketDebugItemData(Type.User, "SVIP_CHANGE_NOTIFY", "SVIP升级弹窗(个人通知)", "json/SVIP_CHANGE_NOTIFY.json"),
        SocketDebugItemData(Type.User, "COMMON_LEVEL_CHANGE_NOTIFY", "VIP升级广播", "json/COMMON_LEVEL_CHANGE_NOTIFY.json"),
        SocketDebugItemData(Type.User, "URI_CONGRATULATE_LEVEL_UP_NOTIFY", "财富升级广播", "json/URI_CONGRATULATE_LEVEL_UP_NOTIFY.json"),
        SocketDebugItemData(Type.User, "AVATAR_LOW_QUALITY_NOTIFY", "低质头像通知", "json/AVATAR_LOW_QUALITY_NOTIFY.json"),
        SocketDebugItemData(Type.User, "URI_TARGET_USER_REGISTER_REWARD_NOTIFY", "新客聊天折扣奖励弹窗-6个奖励", "json/URI_TARGET_USER_REGISTER_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "URI_TARGET_USER_REGISTER_REWARD_NOTIFY", "新客聊天折扣奖励弹窗-1个奖励", "json/URI_TARGET_USER_REGISTER_REWARD_NOTIFY_1_ITEM.json"),
        SocketDebugItemData(Type.User, "URI_TARGET_USER_REGISTER_REWARD_NOTIFY", "新客聊天折扣奖励弹窗-2个奖励", "json/URI_TARGET_USER_REGISTER_REWARD_NOTIFY_2_ITEMS.json"),
        SocketDebugItemData(Type.User, "URI_TARGET_USER_REGISTER_REWARD_NOTIFY", "新客聊天折扣奖励弹窗-4个奖励", "json/URI_TARGET_USER_REGISTER_REWARD_NOTIFY_4_ITEMS.json"),
        SocketDebugItemData(Type.User, "URI_TARGET_USER_REGISTER_REWARD_NOTIFY", "新客聊天折扣奖励弹窗-5个奖励", "json/URI_TARGET_USER_REGISTER_REWARD_NOTIFY_5_ITEMS.json"),
        SocketDebugItemData(Type.User, "DUAL_BANNER_NOTIFY", "双人横幅广播", "json/COMMON_DOUBLE_USER_BANNER.json"),
        SocketDebugItemData(Type.User, "URI_REFERRAL_PUSH_NOTIFY", "房间推送卡片，房间样式", "json/URI_REFERRAL_PUSH_NOTIFY_ROOM.json"),
        SocketDebugItemData(Type.User, "URI_REFERRAL_PUSH_NOTIFY", "房间推送卡片，个人样式", "json/URI_REFERRAL_PUSH_NOTIFY_USER.json"),
        SocketDebugItemData(Type.User, "URI_ROOM_ROCKET_UPGRADE_NOTIFY_V1", "火箭升级全服通知", "json/URI_ROOM_ROCKET_UPGRADE_NOTIFY_V1.json"),
        SocketDebugItemData(Type.User, "URI_ROCKET_CRUSH_REWARD_NOTIFY", "火箭粉碎机", "json/URI_ROCKET_CRUSH_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "URI_GREEDY_CAT_REWARD_NOTIFY", "贪吃猫广播", "json/URI_GREEDY_CAT_REWARD_NOTIFY.json"),
        SocketDebugItemData(Type.User, "URI_PUSH_MESSAGE_NOTIFY", "消息收入通知条(45)", "json/URI_PUSH_MESSAGE_NOTIFY_INCOME_IM.json"),
        SocketDebugItemData(Type.User, "URI_CALL_1V1_COUNTDOWN_UPDATE", "通话倒计时(show,90s)", "json/URI_CALL_1V1_COUNTDOWN_UPDATE.json", { _, json ->
            val callTime = CallModule.getCallTime().toString()
            // Runs after seqid and uid are patched. It stores the call time as a string under
            // data.roomId and does nothing when the payload has no data object.
            json.getAsJsonObject("data")?.addProperty("roomId", callTime)
        }),
        SocketDebugItemData(Type.User, "CALL_END_STATS_NOTIFY", "通话结算(语音,95s)", "json/CALL_END_STATS_NOTIFY.json", { _, json ->
            json.getAsJsonObject("data")?.apply {
                addProperty("receiveUid", AccountModule.uid)
                // deductUid is the next id after the current account, so the two parties differ:
                // uid 1000 gives receiveUid 1000 and deductUid 1001.
                addProperty("deductUid", AccountModule.uid + 1)
            }
        })
    )

    /**
     * Defaults to the first list entry. request takes its item as a parameter and does not read
     * this field.
     */
    var selectedItem: SocketDebugItemData? = dataList.firstOrNull()

    /**
     * Replaces a key wherever it already exists as a non-object value, descending into nested
     * objects but not into arrays, and never adds the key where it is absent. For example, key uid
     * on {"seqid":0,"data":{"uid":1}} changes only data.uid.
     */
    private fun JsonObject.putPropertyRecursive(key: String, value: Any?) {
        for (originKey in this.keySet()) {
            val element = this[originKey]
            if (element is JsonObject) {
                element.putPropertyRecursive(key, value)
            } else {
                if (originKey == key) {
                    // Only String and Long values are written; any other type, null included,
                    // leaves the existing value unchanged.
                    when (value) {
                        is String -> {
                            this.addProperty(key, value)
                        }
                        is Long -> {
                            this.addProperty(key, value)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null after logging any exception, which request turns into a Failure.
     */
    private fun readAssetText(path: String): String? {
        return try {
            val stream = App.instance.applicationContext.assets.open(path)
            // The buffer is sized from available() and filled with one read, then decoded as
            // UTF-8.
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            String(buffer, Charset.forName("UTF-8"))
        } catch (e: Exception) {
            Log.e("SocketDebugManager", "json解析失败 {e:$e}")
            null
        }
    }

    /**
     * Fields are patched before the handler runs, so a handler can override them. JSON work runs
     * on Dispatcher.threadPool, and the network call then runs on the caller's context.
     */
    suspend fun request(item: SocketDebugItemData): Result2<Any> {
        // 处理user
        if (item.type != Type.User) return Result2.Failure(CommonParamError("未实现"))
        // A null here, from a failed read or a null parse, short-circuits to a Failure before any
        // request is built.
        val json = withContext(Dispatcher.threadPool) {
            readAssetText(item.body)?.let { text ->
                GsonUtils.fromJson(text, JsonObject::class.java)?.apply {
                    // seqid takes the current time in milliseconds, so each send carries a fresh
                    // value.
                    putPropertyRecursive("seqid", System.currentTimeMillis())
                    putPropertyRecursive("uid", AccountModule.uid)
                    item.handler?.invoke(item, this)
                }?.toString()
            }
        } ?: return Result2.Failure(CommonParamError("json解析失败"))

        val body = json.toRequestBody("application/json".toMediaType())
        // The account uid is passed as a string first argument alongside the JSON body, and the
        // service's Result2 is returned unchanged.
        return httpService.publishSingleUser(AccountModule.uid.toString(), body)
    }

    /**
     * Returns the same fixed list on every call.
     */
    fun getDataList(): List<SocketDebugItemData> {
        return dataList
    }

}
