/*
 * Turns a FloatWindowItem into its float view by switching on the item's windowType. Some types
 * build the view here after casting the item to the concrete class that type carries. The rest
 * hand the item to a feature module's factory call. Whatever branch runs, its result goes through
 * one unchecked cast to the caller's V, and unlisted types yield null.
 */
package com.lanlatix.weparty.commonui.widget.floatview

import app.floatwindow.helper.FloatWindowItem
import app.floatwindow.tip.NetworkDisconnectTip
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.debug.MemoryUsageFloatItem
import com.lanlatix.weparty.debug.SysMemoryUsageFloatView
import com.lanlatix.weparty.match.floatview.MatchGuideFloatData
import com.lanlatix.weparty.match.floatview.MatchGuideFloatView
import com.lanlatix.weparty.module.call.CallModule
import com.lanlatix.weparty.module.couple.CoupleModule
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.game.floatview.GameEntranceFloatView
import com.lanlatix.weparty.module.headline.HeadlineModule
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.message.MessageModule
import com.lanlatix.weparty.module.operation.newuser.HomeBannerEntranceFloatView
import com.lanlatix.weparty.module.operation.newuser.NewUserLotteryFloatItem
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.task.HomeIncomeFloatItem
import com.lanlatix.weparty.module.task.HomeIncomeFloatView
import com.lanlatix.weparty.module.userlist.floatview.CallMatchEntranceFloatItem
import com.lanlatix.weparty.module.userlist.floatview.CallMatchEntranceFloatView
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.network.view.NetworkReconnectFloatView

/**
 * Holds no state, so one instance can serve any number of calls.
 */
class FloatViewFactory {

    /**
     * The suppression covers the final cast to V?, which cannot be checked because V is erased at
     * run time; a wrong V therefore fails only where the caller first uses the result as V, with a
     * ClassCastException there.
     */
    @Suppress("UNCHECKED_CAST")
    fun<V : BaseFloatView<out FloatWindowItem>> createView(data: FloatWindowItem): V? {
        // Each direct branch casts data to the class paired with its type; if an item's windowType
        // does not match its class, that cast throws ClassCastException here rather than returning
        // null.
        return when(data.windowType) {
            FloatWindowType.NETWORK_DISCONNECT_TIP -> {
                val networkDisconnectTip = data as NetworkDisconnectTip
                NetworkReconnectFloatView(networkDisconnectTip)
            }
            FloatWindowType.GAME_ENTRANCE -> {
                val gameEntranceFloatViewInfo = data as com.lanlatix.weparty.module.game.floatview.GameEntranceFloatInfo
                GameEntranceFloatView(gameEntranceFloatViewInfo)
            }
            // The module-backed branches pass the module's result through unchanged apart from the
            // final cast.
            FloatWindowType.ROCKET_HEADLINE -> GameModule.createFloatView(data)
            FloatWindowType.LEVEL_UPGRADE_HEADLINE -> LevelModule.createFloatView(data)
            FloatWindowType.NOTIFICATION_MESSAGE -> MessageModule.showMenuFloatView(data)
            FloatWindowType.PROFILE_MUSIC -> ProfileModule.createFloatView(data)
            FloatWindowType.MINIMIZE_ROOM -> RoomModule.createRoomFloatView(data)
            // MATCH_FLOAT_WINDOW and MATCH_NOTIFY reach the same CallModule call, so any
            // difference between them comes only from the item passed along.
            FloatWindowType.MATCH_FLOAT_WINDOW -> {
                CallModule.createMiniFloatView(data)
            }
            FloatWindowType.MATCH_NOTIFY -> {
                CallModule.createMiniFloatView(data)
            }
            // CALL_1V1_CALLING uses getFullFloatView while CALL_1V1_INCOMING uses getFloatView.
            FloatWindowType.CALL_1V1_CALLING -> {
                CallModule.getFullFloatView(data)
            }
            FloatWindowType.CALL_1V1_INCOMING -> {
                CallModule.getFloatView(data)
            }
            FloatWindowType.ROOM_PUSH_CARD -> {
                RoomModule.createMiniFloatView(data)
            }
            FloatWindowType.WEDDING_RED_PACKET_HEADLINE -> {
                RoomModule.createSmallFloatView(data)
            }
            FloatWindowType.MEMORY_USAGE -> {
                val memoryUsageFloatItem = data as MemoryUsageFloatItem
                SysMemoryUsageFloatView(memoryUsageFloatItem)
            }
            FloatWindowType.NOTIFICATION_INCOME_MESSAGE -> {
                MessageModule.showNotifyFloatView(data)
            }
            FloatWindowType.RESTORE_CHAT_RECORD_PROGRESS -> {
                MessageModule.dismissNotifyFloatView(data)
            }
            FloatWindowType.NOTIFICATION_CUSTOMER_SERVICE_MESSAGE -> {
                MessageModule.showFloatView(data)
            }
            FloatWindowType.COUPLE_ONLINE_NOTIFY -> {
                CoupleModule.createFloatView(data)
            }
            // HOME_INCOME, HOME_NEW_USER_LOTTERY, MATCH_GUIDE and CALL_MATCH_ENTRANCE again build
            // their views here, each from its own item class.
            FloatWindowType.HOME_INCOME -> {
                val item = data as HomeIncomeFloatItem
                HomeIncomeFloatView(item)
            }
            FloatWindowType.HOME_NEW_USER_LOTTERY -> {
                val item = data as NewUserLotteryFloatItem
                HomeBannerEntranceFloatView(item)
            }
            FloatWindowType.MATCH_GUIDE -> {
                val item = data as MatchGuideFloatData
                MatchGuideFloatView(item)
            }
            FloatWindowType.CALL_MATCH_ENTRANCE -> {
                val item = data as CallMatchEntranceFloatItem
                CallMatchEntranceFloatView(item)
            }
            FloatWindowType.SPECIAL_FOLLOW_ONLINE_NOTIFY -> {
                FollowModule.createFloatView(data)
            }
            FloatWindowType.GLOBAL_HEADLINE -> {
                HeadlineModule.createFloatView(data)
            }
            // Any windowType not listed falls to the else branch and returns null, which the cast
            // keeps as null.
            FloatWindowType.PURCHASE_COIN_NOTIFY -> {
                WalletModule.createFloatView(data)
            }
            else -> null
        } as V?
    }
}
