package com.lanlatix.frame.base

/**
 * The error every Result2.Failure carries: a message, the server's code, its payload and the
 * throwable behind it. Callers name the same field in several ways (errorMsg, code/errorCode/
 * responseCode, errorData, cause/throwable/exception), so each of those names is accepted.
 */
open class BaseError(
    msg: String = "",
    code: Int = 0,
    data: Any? = null,
    exception: Throwable? = null,
    val socketMsgErrorCode: Int = 0,
    responseCode: Int = code,
    errorMsg: String = msg,
    errorCode: Int = responseCode,
    errorData: Any? = data,
    cause: Throwable? = exception,
    throwable: Throwable? = cause,
) {
    open val msg: String = errorMsg

    open val serverCode: Int = errorCode

    var data: Any? = errorData

    open val exception: Throwable? = throwable

    override fun toString(): String =
        "${javaClass.simpleName}(msg=$msg, serverCode=$serverCode, socketMsgErrorCode=$socketMsgErrorCode, exception=$exception)"
}
