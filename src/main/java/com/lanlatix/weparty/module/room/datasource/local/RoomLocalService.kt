/*
 * Keeps room-related UI flags, counters and dates in the private "pref_room" SharedPreferences
 * file. Most are delegated properties declared with PrefUserKey, with the current user id supplied
 * to the base class through userIdProvider; a few use PrefKey instead. Game "new" badges take a
 * second path: shouldShowGameNew and setGameNewShown build their own per-user key by hand. They
 * fall back to the delegated show…New flags only while that key has never been written. The
 * free-gift and noble-room guide checks compare a stored date string with today's formatDotDate
 * result, so both sides must come from the same formatter.
 */
package com.lanlatix.weparty.module.room.datasource.local

import android.content.Context
import androidx.core.content.edit
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.profile.ProfileModule
import storage.prefs.TypeDelegationPrefs
import java.util.Locale

/**
 * shouldShowGameNew and setGameNewShown invoke both lambdas on every call, so they always use the
 * user id current at that moment. getSharedPreferences returns the same cached instance for the
 * "pref_room" name.
 */
object RoomLocalService : TypeDelegationPrefs(
    prefs = { AppUtil.getAppContext().getSharedPreferences("pref_room", Context.MODE_PRIVATE) },
    userIdProvider = { ProfileModule.getCurrentUserId().toString() }
) {
    // Returns the object itself, giving callers an instance-style accessor to the same singleton.
    val instance get() = this

    var myRoomInfo by PrefUserKey(key = "key_my_room_info", default = "")

    var clickMicMode by PrefUserKey(key = "key_click_mic_mode", default = false)

    // 代理数据在对应的User模块不同，实为不同用户。因此此处必须每个用户存储一份数据
    var showRoomNewUserReward by PrefUserKey(key = "key_show_room_new_user_reward", default = false)

    var roomNewUserRewardCoin by PrefUserKey(key = "key_room_new_user_reward_coin", default = 0L)

    var clickSensitiveWordDot by PrefUserKey(key = "key_click_sensitive_word_dot", default = false)

    // Holds "<date>,<giftId>". Being private, it is written only by recordFreeGiftStatus and
    // parsed only by isFreeGiftClaimedToday.
    private var curFreeGiftStatus by PrefUserKey(key = "cur_free_gift_status", default = "")

    var recordAudioPermissionTipCount by PrefUserKey(
        key = "key_record_audio_permission_tip_count",
        default = 0
    )

    var bluetoothConnectPermissionTipCount by PrefUserKey(
        key = "key_bluetooth_connect_permission_tip_count",
        default = 0
    )

    /**
     * 是否显示《被邀请者底部嗯哈弹窗》引导动画
     */
    var shouldShowInvitedBellGuideDialog by PrefKey(key = "shouldShowInvitedBellGuideDialog", default = true)

    var gameId by PrefUserKey("gameId", default = 0L)

    /**
     * 记录是否已经点击过房间婚礼特权的提示Icon
     */
    var clickedRoomWeddingPrivilege by PrefKey(key = "key_clicked_room_wedding_privilege", default = false)

    /**
     * 是否提示房间音视频冲突
     */
    var mediaConflictRemind by PrefUserKey(key = "key_room_media_conflict_remind", default = true)

    // 是否开启隐身
    var isOpenInvisible by PrefUserKey(key = "key_user_is_open_invisible", default = false)

    /**
     * 记录上次玩过的游戏
     * 唯一标识：用户ID
     */
    var lastPlayedGameRecord by PrefUserKey(key = "key_last_played_game_record", default = "")

    // These show…New flags default to false and act as fallbacks in shouldShowGameNew when the
    // hand-built per-game key is absent.
    var showFishingNew by PrefUserKey(key = "key_show_fishing_new", default = false)

    var showLuckyFruitNew by PrefUserKey(key = "key_show_lucky_fruit_new", default = false)

    var showLuckyProNew by PrefUserKey(key = "key_show_lucky_pro_new", default = false)

    var showGreedyProNew by PrefUserKey(key = "key_show_greedy_pro_new", default = false)

    var showJackpotNew by PrefUserKey(key = "key_show_jackpot_new", default = false)

    var showJackpotProNew by PrefUserKey(key = "key_show_jackpot_pro_new", default = false)

    var showTeenPattiNew by PrefUserKey(key = "key_show_teen_patti_new", default = false)

    var showRussianRouletteNew by PrefUserKey(key = "key_show_russian_roulette_new", default = false)

    var showTexasCowboyNew by PrefUserKey(key = "key_show_texas_cowboy_new", default = false)

    var showDragonTigerNew by PrefUserKey(key = "key_show_dragon_tiger_new", default = false)

    var showGreedyBoxNew by PrefUserKey(key = "key_show_greedy_box_new", default = false)

    var showGreedyPersonalNew by PrefUserKey(key = "key_show_greedy_personal_new", default = false)

    /**
     * 是否显示美颜设置的new标识
     */
    var showBeautySettingNew by PrefUserKey("key_show_beauty_setting_new", default = true)

    var lastShowDate by PrefUserKey("key_first_gift_last_show_date", default = "")
    var showCountToday by PrefUserKey("key_first_gift_show_count_today", default = 0)
    var discountGiftBubbleShown by PrefUserKey("key_discount_gift_bubble_shown", default = false)

    /**
     * 记录礼物弹窗显示
     */
    fun incrementShowCount() {
        // Reads the stored count and writes back one more. lastShowDate is not touched here, so
        // any daily reset happens outside this method.
        showCountToday++
    }

    // Stored as a Long with default 0L, unlike the dot-date strings used by the other date fields
    // here.
    var loveGiftDialogShownDate by PrefUserKey("key_love_gift_dialog_shown_date", default = 0L)
    var loveGiftBubbleShown by PrefUserKey("key_love_gift_bubble_shown", default = false)

    fun shouldShowGameNew(gameEntranceType: GameEntranceType?): Boolean {
        val gameType = gameEntranceType ?: return false
        val gameName = gameType.gameName.lowercase(Locale.ROOT)
        // The key is "key_show_" + lowercased gameName + "_new_" + user id, e.g. gameName
        // "Jackpot" for user 1001 gives key_show_jackpot_new_1001. Locale.ROOT keeps the
        // lowercasing independent of device language.
        val key = "key_show_${gameName}_new_${userIdProvider?.invoke()}"
        val prefs = this.prefs.invoke()
        
        // contains is checked first because getBoolean alone cannot tell "stored false" from
        // "never set". Once setGameNewShown writes the key, the delegated flag is no longer
        // consulted for that game and user.
        return if (prefs.contains(key)) {
            prefs.getBoolean(key, false)
        } else {
            when (gameType) {
                GameEntranceType.LUCKY_FRUIT -> showLuckyFruitNew
                GameEntranceType.LUCKY_PRO -> showLuckyProNew
                GameEntranceType.GREEDY_PRO -> showGreedyProNew
                GameEntranceType.JACKPOT -> showJackpotNew
                GameEntranceType.JACKPOT_SLOT -> showJackpotProNew
                GameEntranceType.TEEN_PATTI -> showTeenPattiNew
                GameEntranceType.RUSSIAN_ROULETTE -> showRussianRouletteNew
                GameEntranceType.TEXAS_COWBOY -> showTexasCowboyNew
                GameEntranceType.DRAGON_TIGER_FIGHT -> showDragonTigerNew
                GameEntranceType.GREEDY_BOX -> showGreedyBoxNew
                GameEntranceType.GREEDY_PERSONAL -> showGreedyPersonalNew
                else -> true // 其他游戏默认显示
            }
        }
    }

    fun setGameNewShown(gameType: GameEntranceType, shown: Boolean) {
        // Writes the same key that shouldShowGameNew reads. The core-ktx edit block applies
        // asynchronously by default, while the in-memory SharedPreferences value changes at once.
        prefs.invoke().edit {
            val gameName = gameType.gameName.lowercase(Locale.ROOT)
            putBoolean("key_show_${gameName}_new_${userIdProvider?.invoke()}", shown)
        }
    }

    /**
     * 免费礼物状态前一个字段存日期，后面字段存奖励ID
     * 判断是否领取过免费礼物
     */
    fun isFreeGiftClaimedToday(giftId: Long): Boolean {
        val status = curFreeGiftStatus
        if (status.isEmpty()) return false
        val parts = status.split(",")
        val savedDate = parts.getOrNull(0)
        // Uses plain string equality against the date written by recordFreeGiftStatus, so a record
        // from any earlier day reads as not claimed.
        val currentDate = com.lanlatix.frame.util.DateUtils.formatDotDate(System.currentTimeMillis())
        if (savedDate.isNullOrEmpty() || savedDate != currentDate) return false

        val savedGiftId = parts.getOrNull(1)
        if (savedGiftId.isNullOrEmpty()) return false
        // Example: a stored value of today's date plus ",42" gives true for 42 and false for 7. A
        // non-numeric saved id becomes null through toLongOrNull and never matches.
        return giftId == savedGiftId.toLongOrNull()
    }

    /**
     * 免费礼物状态前一个字段存日期，后面字段存奖励ID
     */
    fun recordFreeGiftStatus(giftId: Long) {
        // 清空之前的
        val now = com.lanlatix.frame.util.DateUtils.formatDotDate(System.currentTimeMillis())
        val status = "$now,$giftId"
        // Overwrites the whole value, so only the latest gift id per day is kept. Recording 7
        // after 42 makes isFreeGiftClaimedToday(42) return false.
        curFreeGiftStatus = status
    }

    /**
     * 记录用户最后一次显示贵族房引导的日期
     */
    var lastNobleRoomGuideDate by PrefUserKey("key_noble_room_guide_date", "")

    // Must be called when the guide is actually shown. Until then, shouldShowNobleRoomGuide keeps
    // returning true for the rest of the day.
    fun saveLastNobleRoomGuideDate(){
        lastNobleRoomGuideDate = DateUtils.formatDotDate(System.currentTimeMillis())
    }

    /**
     * 判断是否需要展示贵族房引导
     * 每人每天只展示一次，判断逻辑：读取上次展示日期，与当前日期对比。
     * 日期不同（或无记录）则展示，日期相同则不展示。
     */
    fun shouldShowNobleRoomGuide(): Boolean {
        val lastDate = lastNobleRoomGuideDate
        // Uses the same formatDotDate as saveLastNobleRoomGuideDate, so the same day always yields
        // equal strings.
        val currentDate = DateUtils.formatDotDate(System.currentTimeMillis())
        return lastDate != currentDate
    }

}
