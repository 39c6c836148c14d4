package com.lanlatix.frame.base

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

fun <T> Result2<T>.isFailure() = this is Result2.Failure

/** A true answer lets the caller read the result as a Success. */
@OptIn(ExperimentalContracts::class)
fun <T> Result2<T>.isSuccess(): Boolean {
    contract { returns(true) implies (this@isSuccess is Result2.Success<T>) }
    return this is Result2.Success<*>
}

/**
 * The cast follows the isSuccess check; null also comes from a Success holding null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Result2<T>.getOrNull(): T? = if (this.isSuccess()) (this as Result2.Success<T>).data else null
