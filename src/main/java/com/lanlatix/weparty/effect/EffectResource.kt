/*
 * Pairs a resource URL with an integer animation type as an immutable value.
 */
package com.lanlatix.weparty.effect

data class EffectResource(
    val resourceUrl: String,
    val animType: Int
)
