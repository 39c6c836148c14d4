/*
 * Pairs a class name with an array of parameter types.
 */
package app.meta

interface NamedClassSource {

    /**类名*/
    val name:String

    /**参数*/
    val parameterTypes:Array<Class<*>>
}
