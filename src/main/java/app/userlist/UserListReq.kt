package app.userlist

import com.google.gson.annotations.SerializedName

/**
 * 获取用户列表请求体
 */
data class UserListReq(
    @SerializedName("pageIndex")
    val pageIndex: Int = 0,
    @SerializedName("userListType")
    val userListType: Int,
    @SerializedName("gender")
    val gender: Int = 0,
    @SerializedName("minAge")
    val minAge: Int = 0,
    @SerializedName("maxAge")
    val maxAge: Int = 0,
    @SerializedName("seqid")
    val seqid: Long = System.currentTimeMillis(),
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("genderVerification")
    val genderVerification: Int? = null,
    @SerializedName("avatarVerification")
    val avatarVerification: Int? = null,
    @SerializedName("minRegisterDate")
    val minRegisterDate: Int? = null,
    @SerializedName("maxRegisterDate")
    val maxRegisterDate: Int? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("searchAfter")
    val searchAfter: String? = null
)
