package com.lanlatix.frame.util

import android.util.Log

/** Calls a method found by name at run time; a missing class or method, or one that throws, gives null. */
object ReflectUtil {

    fun invokeStaticMethod(className: String, methodName: String, paramTypes: Array<Class<*>>, vararg args: Any?): Any? = try {
        Class.forName(className).getMethod(methodName, *paramTypes).invoke(null, *args)
    } catch (e: Exception) {
        Log.w("tag_reflect", "invokeStaticMethod $className.$methodName failed: $e")
        null
    }

    fun invokeMethod(target: Any, methodName: String, paramTypes: Array<Class<*>>, vararg args: Any?): Any? = try {
        target.javaClass.getMethod(methodName, *paramTypes).invoke(target, *args)
    } catch (e: Exception) {
        Log.w("tag_reflect", "invokeMethod ${target.javaClass.name}.$methodName failed: $e")
        null
    }
}
