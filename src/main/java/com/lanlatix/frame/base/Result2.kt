/*
 * Holds either a Success with data or a Failure with a BaseError; being sealed, when-expressions
 * over it need only these two cases.
 */
package com.lanlatix.frame.base

sealed class Result2<out R> {
    data class Success<T>(val data: T) : Result2<T>()

    class Failure(val error: BaseError) : Result2<Nothing>() {
        override fun toString(): String = "Failed(error=$error)"

        /**
         * Equality and hashCode depend only on the wrapped error.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Failure) return false

            return error == other.error
        }

        override fun hashCode() = error.hashCode()
    }

    override fun toString(): String =
        when (this) {
            is Success<*> -> "Success[data=$data]"
            is Failure -> "Failed[error=$error]"
        }
}
