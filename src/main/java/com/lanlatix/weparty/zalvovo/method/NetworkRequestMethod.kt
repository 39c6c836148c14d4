/*
 * Runs network requests for game JS: it parses the string payload as JSON, takes its nested data
 * object as the request body, and uses the type field to pick an HTTP call or a socket request
 * through the app's network service. Checks that fail before dispatch report a GameErrorCode to
 * the callback, and both transports wrap the raw response in NetworkData. getGameMeta is queried
 * on each HTTP request to decide whether metadata headers are added.
 */
package com.lanlatix.weparty.zalvovo.method

import com.lanlatix.frame.game.GameErrorCode
import com.lanlatix.frame.util.toJsonObject
import com.lanlatix.weparty.App
import com.lanlatix.weparty.webview.jsbridge.manager.JSBridgeManager
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import app.effect.callback.JsCallback
import app.im.log.Logger

class NetworkRequestMethod(private val getGameMeta: () -> String?) : JSBridgeMethod<String, NetworkData> {
    override val methodName = "onNetworkRequest"

    override fun handle(data: String, callback: JsCallback<NetworkData>?) {
        // A payload that does not parse to a JSON object ends here with DATA_PARSE_ERROR.
        val json = data.toJsonObject()
        if (json == null) {
            callback?.onError(GameErrorCode.DATA_PARSE_ERROR.code)
            return
        }
        // The body must be a nested JSON object; a missing data key or a non-object value fails
        // with DATA_PARSE_ERROR, while an empty object still passes as the text {}.
        val dataJson = json.optJSONObject("data")?.toString()
        if (dataJson.isNullOrEmpty()) {
            callback?.onError(GameErrorCode.DATA_PARSE_ERROR.code)
            return
        }
        // NetworkType.fromType maps the number, and a missing type is read as 0 by optInt; values
        // that map to neither HTTP, SOCKET nor UNKNOWN reach the empty else and get no reply.
        when (NetworkType.fromType(json.optInt("type"))) {
            NetworkType.HTTP -> {
                // The HTTP method falls back to POST when the field is absent or empty.
                val method = json.optString("method").ifEmpty { "POST" }
                val path = json.optString("path")
                if (path.isNullOrEmpty()) {
                    callback?.onError(GameErrorCode.HTTP_PATH_NULL_ERROR.code)
                    return
                }
                val hostUrl = json.optString("host")
                val baseUrl = when {
                    hostUrl.isNullOrEmpty() -> {
                        App.instance.networkService.baseUrl
                    }
                    else -> {
                        "https://$hostUrl/".let {
                            if (JSBridgeManager.instance.isTrustedUrl(it)) {
                                it
                            } else {
                                Logger.debug("tag_cocos_web", "Custom host not in whitelist, using default baseUrl")
                                App.instance.networkService.baseUrl
                            }
                        }
                    }
                }
                val httpUrl = baseUrl + path.removePrefix("api/")
                val headers = hashMapOf<String, String>()
                // Both headers are added only when metadata is present; otherwise the header map
                // goes out empty.
                getGameMeta()?.let {
                    headers["game_meta_data"] = it
                    headers["core_req"] = "1"
                }
                // A null or empty response becomes DATA_NULL_ERROR, and any other response is
                // returned unchanged as NetworkData.
                App.instance.networkService.postRequest(method, httpUrl, headers, dataJson, null, object : com.lanlatix.frame.base.Callback<String?> {
                    override fun onResult(result: String?) {
                        if (result.isNullOrEmpty()) {
                            callback?.onError(GameErrorCode.DATA_NULL_ERROR.code)
                            return
                        }
                        callback?.onSuccess(NetworkData(result))
                    }
                })
            }
            NetworkType.SOCKET -> {
                // Socket requests send only the data body; path, host and method are ignored on
                // this branch.
                App.instance.networkService.socketRequest(dataJson, object : com.lanlatix.frame.base.Callback<String?> {
                    override fun onResult(result: String?) {
                        if (result.isNullOrEmpty()) {
                            callback?.onError(GameErrorCode.DATA_NULL_ERROR.code)
                            return
                        }
                        callback?.onSuccess(NetworkData(result))
                    }
                })
            }
            NetworkType.UNKNOWN -> {
                callback?.onError(GameErrorCode.UNKNOWN_NETWORK_TYPE.code)
            }
            else -> {
            }
        }
    }
}
