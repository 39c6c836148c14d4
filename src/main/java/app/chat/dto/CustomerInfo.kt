package app.chat.dto

import com.google.gson.annotations.SerializedName

// 客服的在线状态
data class CustomerInfo(
    // 客服的uid
    @SerializedName("customerUid")
    var customerUid: Long = 0L,
    // customerUid的在线状态，true为在线
    @SerializedName("isOnline")
    var isOnline: Boolean = false
)
