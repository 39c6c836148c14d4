/*
 * Turns a JSON string from the JS side into a request of method name, data and callback name,
 * never throwing on bad input.
 */
package cocos.request

import org.json.JSONObject

/**
 * JS端传来的请求信息
 * @param methodName 方法名
 * @param data 数据
 * @param callbackMethod 回调方法名
 */
data class CocosJSRequest(val methodName: String = "", var data: String? = null, val callbackMethod: String? = null) {

    companion object {
        /**
         * 解析json字符串
         *
         * 格式如下
         * {"method":"...","data":{...},"callback_method":"..."}
         */
        fun parse(json: String?): CocosJSRequest {
            // Null or empty input gives data "" while unparseable JSON gives data null.
            if (json.isNullOrEmpty()) return CocosJSRequest("", "", null)
            return try {
                val jsonObj = JSONObject(json)
                val methodName = jsonObj.optString("method", "")
                // Only an object-valued "data" is kept; an absent or non-object value gives null.
                val data = jsonObj.optJSONObject("data")?.toString()
                val callbackMethod = jsonObj.optString("callback_method", "")
                CocosJSRequest(methodName, data, callbackMethod)
            } catch (e: Exception) {
                CocosJSRequest("", null, null)
            }
        }
    }
}
