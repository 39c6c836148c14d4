/*
 * Turns a reflected suspend service method into an invokable object. The Factory checks the
 * method's signature, parses it once into a request builder, picks a response converter from
 * Result2's type argument and returns a ResultCallAdapter. Each invoke builds a fresh ApiCall from
 * that builder, converter and the arguments, then hands it to adapt to produce the return value.
 */
package network.service

import network.result.ResultErrorHandler
import app.net.convert.Converter
import app.network.request.ApiCall
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.network.socket.util.buildMethodExceptionNoCause
import com.lanlatix.frame.util.ReflectTypeUtil.containsTypeVariable
import com.lanlatix.frame.util.ReflectTypeUtil.getLowerBoundTypeArgument
import com.lanlatix.frame.util.ReflectTypeUtil.getRawType
import com.lanlatix.frame.util.ReflectTypeUtil.getUpperBoundTypeArgument
import http.call.MethodParser
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal abstract class ServiceMethod <ResponseT : Any, ReturnT>(
        internal val method: Method,
        internal val callFactory: ApiCall.CallFactory,
        internal val requestBuilder: MethodParser.ParserBase,
        internal val converter: Converter<String,  ResponseT>): Invoker<ReturnT> {

    /**
     * The same argument array goes both to the call factory and to adapt.
     */
    override fun invoke(args: Array<out Any?>): ReturnT =  adapt(callFactory.newCall(requestBuilder, converter, args as Array<Any>), args)

    override fun toString(): String {
        return "method:$method"
    }

    /**
     * Subclasses decide how the call becomes ReturnT; create always yields a ResultCallAdapter.
     */
    abstract  fun adapt(call: ApiCall<ResponseT>, args: Array<out Any?>): ReturnT

    companion object Factory{
        fun <ResponseT : Any, ReturnT> create(
            callFactory: ApiCall.CallFactory,
            converterFactory: Converter.ConverterFactory,
            method: Method): ServiceMethod<ResponseT,ReturnT>{

            val returnType:Type = method.genericReturnType
            // Generic or wildcard return types fail before any parsing, with an exception naming
            // the method.
            if (containsTypeVariable(returnType)){
                throw buildMethodExceptionNoCause(
                    method,
                    "Method return type must not include a type variable or wildcard: %s",
                    returnType)
            }
            if (returnType === Void.TYPE) {
                throw buildMethodExceptionNoCause(method, "Service methods cannot return void.")
            }

            val requestBuilder:MethodParser.ParserBase = callFactory.newRequestBuilder()
            // The parsed builder is kept in the ServiceMethod and reused by every call that invoke
            // creates.
            requestBuilder.parse(method)

            // A suspend function's reflected return type is Object, so the real result type is
            // read from its Continuation parameter below.
            if (!requestBuilder.isSuspended()){
                throw buildMethodExceptionNoCause(method, "Service methods must suspend.")
            }
            val genericParameterTypes: Array<Type> = method.genericParameterTypes
            // For a suspend function the last parameter is its Continuation, e.g. Continuation<?
            // super Result2<User>>; the lower bound yields Result2<User>.
            val paramType:Type = genericParameterTypes[genericParameterTypes.size-1]
            val  realParamType:Type = getLowerBoundTypeArgument(0, paramType as ParameterizedType)

            // A raw Result2 with no type argument is rejected as well.
            if (getRawType(realParamType)!=Result2::class.java || realParamType !is ParameterizedType){
                throw buildMethodExceptionNoCause(method, "Service methods must return Result2.")
            }

            // Upper bound of Result2's argument, e.g. Result2<User> gives User, which the converter parses
            // the String body into.
            val resultType = getUpperBoundTypeArgument(0, realParamType)
            // ResponseT is the converted body type; the converter factory picks a converter for
            // resultType.
            var converter = converterFactory.responseBodyConverter<ResponseT>(resultType)
            return ResultCallAdapter<ResponseT>(method,callFactory, requestBuilder, converter, ResultErrorHandler()) as ServiceMethod<ResponseT, ReturnT>
        }


    }
}
