/*
 * Static entry points, callable from Java, that build join points and configure them after
 * creation. Both create methods return the object typed as CoupleDataBase. The setters cast it
 * back to MethodJoinPoint, so they accept only objects built here or other MethodJoinPoint
 * subclasses, and throw ClassCastException otherwise. A join point must exist before its listener,
 * source method or varargs flag can be set.
 */
package aop.invoke

import app.meta.CoupleDataBase
import app.meta.NamedClassSource
import com.flyjingfish.android_aop_annotation.utils.InvokeMethod
import java.lang.reflect.Method

object JoinPointFactory {
    @JvmStatic
    fun createJoinPointImpl(
        targetClass: Class<*>,
        args: Array<Any?>?,
        target: Any?,
        varArgs: Boolean,
        targetMethod: Method,
        lifecycleOwner: InvokeMethod?,
        aopMethod: NamedClassSource
    ): CoupleDataBase {
        // Returns the subclass that also implements CoupleDataExtension.
        return JoinPointImpl(targetClass, args, target, varArgs, targetMethod, lifecycleOwner, aopMethod)
    }

    /**
     * 设置代理回调
     */
    @JvmStatic
    fun setInvokeListener(proceedJoinPoint: CoupleDataBase, onInvokeListener: ProceedAction) {
        (proceedJoinPoint as MethodJoinPoint).invokeListener = onInvokeListener
    }

    /**
     * 设置代理源方法
     */
    @JvmStatic
    fun setSourceMethod(proceedJoinPoint: CoupleDataBase, method: Method?) {
        (proceedJoinPoint as MethodJoinPoint).setSourceMethod(method)
    }

    /**
     * 设置代理方法是否是可变参数
     */
    @JvmStatic
    fun setVarArgs(proceedJoinPoint: CoupleDataBase, varArgs: Boolean) {
        (proceedJoinPoint as MethodJoinPoint).setVarArgs(varArgs)
    }

    @JvmStatic
    fun createBaseJoinPoint(
        targetClass: Class<*>,
        args: Array<Any?>?,
        target: Any?,
        varArgs: Boolean,
        targetMethod: Method,
        lifecycleOwner: InvokeMethod?,
        aopMethod: NamedClassSource
    ): CoupleDataBase {
        // Plain MethodJoinPoint without the CoupleDataExtension interface.
        return MethodJoinPoint(
            targetClass, args, target,
            varArgs, targetMethod, lifecycleOwner, aopMethod
        )
    }
}
