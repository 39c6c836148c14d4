package aop.invoke

import app.meta.CoupleDataBase
import app.meta.NamedClassSource
import com.flyjingfish.android_aop_annotation.utils.InvokeMethod
import java.lang.reflect.Method

/**
 * A call AOP intercepted: the target, its arguments and method, the handle that runs the original,
 * and what JoinPointFactory sets on it afterwards.
 */
open class MethodJoinPoint(
    val targetClass: Class<*>,
    val args: Array<Any?>?,
    val target: Any?,
    private var varArgs: Boolean,
    val targetMethod: Method,
    val invokeMethod: InvokeMethod?,
    val aopMethod: NamedClassSource
) : CoupleDataBase {
    var invokeListener: ProceedAction? = null
    private var sourceMethod: Method? = null

    fun setSourceMethod(method: Method?) {
        sourceMethod = method
    }

    fun setVarArgs(varArgs: Boolean) {
        this.varArgs = varArgs
    }
}
