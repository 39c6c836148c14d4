/*
 * A MethodJoinPoint that passes every constructor argument unchanged to its parent and adds only
 * the CoupleDataExtension interface, with no members of its own;
 * JoinPointFactory.createJoinPointImpl builds it.
 */
package aop.invoke

import app.meta.CoupleDataExtension
import app.meta.NamedClassSource
import com.flyjingfish.android_aop_annotation.utils.InvokeMethod
import java.lang.reflect.Method

class JoinPointImpl(
    targetClass: Class<*>,
    args: Array<Any?>?,
    target: Any?,
    varArgs: Boolean,
    targetMethod: Method,
    lifecycleOwner: InvokeMethod?,
    aopMethod: NamedClassSource
) : MethodJoinPoint(
        targetClass,
        args,
        target,
        varArgs,
        targetMethod,
        lifecycleOwner,
        aopMethod
    ), CoupleDataExtension
