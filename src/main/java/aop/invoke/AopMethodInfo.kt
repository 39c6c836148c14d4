/*
 * Bundles the reflected metadata of an intercepted method and serves it as a NamedClassSource.
 */
package aop.invoke

import app.meta.NamedClassSource
import java.lang.reflect.Method

class AopMethodInfo(
    val targetMethod: Method,
    val varArgs: Boolean,
    val mParamNames: Array<String>,
    val mParamClasses: Array<Class<*>>,
    val mReturnType: Class<*>,
    val isSuspend: Boolean,
) : NamedClassSource {
    override val name: String
        get() = targetMethod.name

    /**
     * With varArgs set, the last class is dropped, so three classes give two.
     */
    override val parameterTypes: Array<Class<*>>
        get() = if (varArgs) mParamClasses.copyOfRange(0, mParamClasses.size - 1) else mParamClasses
}
