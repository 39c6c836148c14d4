package com.lanlatix.frame.base

fun <T> Result2<T>.isFailure() = this is Result2.Failure

fun <T> Result2<T>.isSuccess() = this is Result2.Success<*>

/**
 * The cast follows the isSuccess check; null also comes from a Success holding null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Result2<T>.getOrNull(): T? = if (this.isSuccess()) (this as Result2.Success<T>).data else null
