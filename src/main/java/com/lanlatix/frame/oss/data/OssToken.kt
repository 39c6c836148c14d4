/*
 * Holds a credential set: id, key, session token and expiry in two forms.
 */
package com.lanlatix.frame.oss.data

data class OssToken(
    val secretId: String,
    val secretKey: String,
    val token: String,
    val expiredTimeS: Long,
    val expirationInGMTFormat: String
)
