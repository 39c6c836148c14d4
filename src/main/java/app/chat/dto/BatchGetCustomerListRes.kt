package app.chat.dto

import com.google.gson.annotations.SerializedName

/**
 * 批量获取客户列表Res
 *
 * @param customerInfoList 客户信息列表
 */
data class BatchGetCustomerListRes(
    @SerializedName("customerInfoList")
    var customerInfoList: List<CustomerInfo>
)
