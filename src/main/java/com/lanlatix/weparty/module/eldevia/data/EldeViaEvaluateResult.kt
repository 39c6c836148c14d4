/*
 * Maps the integer result codes of an evaluation to enum constants.
 */
package com.lanlatix.weparty.module.eldevia.data

/**
 * 评价结果
 */
enum class EldeViaEvaluateResult(val result: Int) {
    FAIL(0),//失败
    SUCCESS(1),//成功
    OUT(2);//出局
    companion object {
        @JvmStatic
        fun getResultBy(result: Int): EldeViaEvaluateResult? {
            // This is a linear scan over the declared constants. An unknown code such as 3 gives
            // null.
            for (value in EldeViaEvaluateResult.values()) {
                if (value.result == result) {
                    return value
                }
            }
            return null
        }
    }
}
