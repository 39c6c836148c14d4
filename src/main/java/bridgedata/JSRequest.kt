package bridgedata

import org.json.JSONObject

/**
 * A request the page posts to native: {"type":1,"method":"...","callback_id":"...","data":{...}}.
 * data stays a JSON string (an object or array as its text, a string as itself).
 */
data class JSRequest(
    val type: Int = 0,
    val methodName: String = "",
    val callbackId: String = "",
    val data: String? = null
) {
    companion object {
        fun parse(json: String?): JSRequest {
            if (json.isNullOrEmpty()) return JSRequest()
            return try {
                val jsonObject = JSONObject(json)
                JSRequest(
                    type = jsonObject.optInt("type", 0),
                    methodName = jsonObject.optString("method", ""),
                    callbackId = jsonObject.optString("callback_id", ""),
                    data = if (jsonObject.isNull("data")) null else jsonObject.get("data").toString()
                )
            } catch (e: Exception) {
                JSRequest()
            }
        }
    }
}
