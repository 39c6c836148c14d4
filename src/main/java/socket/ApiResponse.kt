/*
 * Generic JSON response envelope that Gson fills from code, message, toastSeconds and data, where
 * T is the payload type.
 */
package socket

import com.google.gson.annotations.SerializedName

open class ApiResponse<T> {
    // 状态码
    @SerializedName("code")
    open var code: Int = 0

    // 消息内容
    @SerializedName("message")
    open var message: String? = null

    // toast 显示时长（秒）
    @SerializedName("toastSeconds")
    var toastSeconds: Int? = null
        /**
         * Outside code can only read this; Gson sets it by reflection when parsing.
         */
        private set

    // 具体数据（泛型）
    @SerializedName("data")
    var data: T? = null
        private set

    /**
     * toastSeconds is left out of this text.
     */
    override fun toString(): String {
        return "code:$code, message:$message, data:$data"
    }
}
