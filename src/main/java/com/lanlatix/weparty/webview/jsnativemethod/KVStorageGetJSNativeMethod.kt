/*
 * Reads web storage values for the page. The reserved key gameList returns a JSON list of game
 * types instead. Each listed type has both an entrance type and a decor type, plus a decor config
 * marked as shown, and the list is ordered by GameModule's entrance-type list. Any other key reads
 * the scope-suffixed preference that KVStorageSet writes, falling back to the request's default or
 * an empty string.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import app.effect.callback.JsCallback
import com.lanlatix.frame.data.json.gson
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.game.unified.AppGameType
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.webview.datasource.local.WebLocalService
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod

class KVStorageGetJSNativeMethod : JSBridgeMethod<KVStorageGetReq, String> {
    override val methodName: String = "KVStorageGet"

    override fun handle(req: KVStorageGetReq, callback: JsCallback<String>?) {
        if (req.key == GAME_LIST) {
            val entranceTypes = GameModule.getEntranceTypes().toList()
            val typeList = AppGameType.entries.filter { it.entranceType != null }
                .filter { it.decorType != null }
                .filter {
                    // decorType is non-null here because of the filter above; a game with no decor
                    // config is dropped.
                    val decorConfig = GameModule.getGameDcsByType(it.decorType!!)
                    decorConfig != null && decorConfig.isShow
                }
                .sortedWith(PriorityComparator())
                .sortedWith(EntranceTypeComparator(entranceTypes))
            callback?.onSuccess(gson.toJson(typeList))
        } else {
            val scope = DataScope.fromValue(req.scope)
            val realKey = req.key + if (scope == DataScope.USER) ProfileModule.getCurrentUserId().toString() else ""
            var value = req.defaultValue ?: ""
            // Returns the stored string or the default; a null from getString also falls back to
            // the default.
            value = WebLocalService.prefs().getString(realKey, value) ?: value
            callback?.onSuccess(value)
        }
    }

    private class PriorityComparator : Comparator<AppGameType> {
        override fun compare(o1: AppGameType, o2: AppGameType): Int = o1.priority.compareTo(o2.priority)
    }

    private class EntranceTypeComparator(val list: List<Any?>) : Comparator<AppGameType> {
        /**
         * Compares o2's index to o1's, so later entries in the list sort first: with [X, Y], Y
         * games precede X games, and types absent from the list (index -1) go last.
         */
        override fun compare(o1: AppGameType, o2: AppGameType): Int = list.indexOf(o2.entranceType).compareTo(list.indexOf(o1.entranceType))
    }
}

/**
 * Reserved key that KVStorageGet answers from GameModule without touching preferences.
 */
private const val GAME_LIST = "gameList"
