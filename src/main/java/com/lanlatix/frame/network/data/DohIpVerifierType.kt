/*
 * Maps each verifier kind to a fixed integer code, 1 or 2; the companion object is empty.
 */
package com.lanlatix.frame.network.data

// 校验器类型
enum class DohIpVerifierType(val type: Int) {
    TCP_REACHABILITY_VERIFIER(1),
    HTTPS_VERIFIER(2);

    companion object
}
