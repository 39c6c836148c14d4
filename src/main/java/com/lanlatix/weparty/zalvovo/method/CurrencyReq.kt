package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.SerializedName

/*
onGetCurrency 请求
游戏通过onGetCurrency方法从Native拉取某个货币的余额
请求参数：
参数名称	类型	参数说明
type	number	要查询的货币类型
*/
data class CurrencyReq(
    @SerializedName("type")
    val type: Int
)
