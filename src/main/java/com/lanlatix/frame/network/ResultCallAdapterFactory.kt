/*
 * Plugs into Retrofit so that a method returning Call<Result2<…>> never reports failure through
 * onFailure or a thrown exception. get accepts only that return type and wraps Retrofit's call in
 * ResultCall. ResultCall turns transport errors, non-2xx statuses and empty bodies into a
 * successful Response whose body is Result2.Failure. Every other Call method passes straight to
 * the wrapped call.
 */
package com.lanlatix.frame.network

import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.NetworkHttpExecuteError
import com.lanlatix.frame.base.NetworkHttpResBodyNullError
import com.lanlatix.frame.base.NetworkHttpStatusNoSuccessError
import com.lanlatix.frame.base.Result2
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * HTTP services return Result2: a failed call (transport, HTTP status, unreadable body) becomes a
 * Result2.Failure instead of an exception.
 */
internal class ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for any other return type.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != Result2::class.java) return null
        return object : CallAdapter<Result2<Any?>, Call<Result2<Any?>>> {
            /**
             * The converter parses the body as the Result2 type itself, so a readable 2xx body is
             * passed through unchanged.
             */
            override fun responseType(): Type = responseType

            override fun adapt(call: Call<Result2<Any?>>): Call<Result2<Any?>> = ResultCall(call)
        }
    }

    private class ResultCall(private val delegate: Call<Result2<Any?>>) : Call<Result2<Any?>> {
        override fun enqueue(callback: retrofit2.Callback<Result2<Any?>>) {
            delegate.enqueue(object : retrofit2.Callback<Result2<Any?>> {
                override fun onResponse(call: Call<Result2<Any?>>, response: Response<Result2<Any?>>) {
                    callback.onResponse(this@ResultCall, toResult(response))
                }

                override fun onFailure(call: Call<Result2<Any?>>, t: Throwable) {
                    // Transport failures and body conversion failures both arrive here and become
                    // onResponse with a failure, so callers' onFailure is never called.
                    callback.onResponse(this@ResultCall, failure(NetworkHttpExecuteError(t)))
                }
            })
        }

        override fun execute(): Response<Result2<Any?>> = try {
            toResult(delegate.execute())
        } catch (e: Exception) {
            failure(NetworkHttpExecuteError(e))
        }

        /**
         * A status check comes first: a 404 gives NetworkHttpStatusNoSuccessError, while a 2xx
         * with no body gives NetworkHttpResBodyNullError.
         */
        private fun toResult(response: Response<Result2<Any?>>): Response<Result2<Any?>> = when {
            !response.isSuccessful -> failure(NetworkHttpStatusNoSuccessError(HttpException(response)))
            response.body() == null -> failure(NetworkHttpResBodyNullError(HttpException(response)))
            else -> response
        }

        /**
         * Wrapped as a successful Response, so callers always read the result from body().
         */
        private fun failure(error: BaseError): Response<Result2<Any?>> = Response.success(Result2.Failure(error))

        /**
         * Clones the wrapped call, so the copy keeps the same failure mapping.
         */
        override fun clone(): Call<Result2<Any?>> = ResultCall(delegate.clone())

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
