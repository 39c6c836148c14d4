/*
 * Inspects java.lang.reflect Type values: it picks one generic argument out of a
 * ParameterizedType, reading through a wildcard to its first upper or lower bound, reduces a
 * supported Type to a Class, and reports whether a type still contains unresolved variables. The
 * functions keep no state. getRawType and containsTypeVariable recurse through array components
 * and type arguments, and both throw IllegalArgumentException for Type implementations outside the
 * kinds they handle.
 */
package com.lanlatix.frame.util

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Objects

object ReflectTypeUtil {

    // 空Type数组，可重复使用
    val EMPTY_TYPES = arrayOf<Type>()

    /**
     * 获取[type]里下标为[index]的泛型类型参数
     */
    fun getUpperBoundTypeArgument(index: Int, type: ParameterizedType): Type {
        val args = type.actualTypeArguments
        require(index in args.indices) { "Index $index not in range [0,${args.size}) for $type" }
        val t = args[index]
        return if (t is WildcardType) t.upperBounds[0] else t
    }

    /**
     * Recurses through type arguments and array components: List<String> gives false, while
     * List<T> or Map<String, T[]> gives true. Any wildcard counts as true without its bounds being
     * inspected, and null reaches the else branch and throws.
     */
    fun containsTypeVariable(type: Type?) : Boolean {
        return when (type) {
            is Class<*> -> {
                // Class是非参数类型，不包含类型变量
                false
            }
            is ParameterizedType -> {
                // 检查类型参数是否包含可变类型
                type.actualTypeArguments.any { containsTypeVariable(it) }
            }
            is GenericArrayType -> {
                // 对于 GenericArrayType，递归检查组件类型
                containsTypeVariable(type.genericComponentType)
            }
            is TypeVariable<*> -> {
                // TypeVariable 显然表示类型变量
                true
            }
            is WildcardType -> {
                // WildcardType 也可能包含类型变量（例如，? extends T 或 ? super T）
                true
            }
            else -> {
                throw IllegalArgumentException(
                    "Expected a Class, ParameterizedType, or GenericArrayType, " +
                    "but <$type> is of type ${type?.javaClass?.name}"
                )
            }
        }
    }


    fun getRawType(type: Type): Class<*> {
        Objects.requireNonNull(type, "type == null")
        return when (type) {
            is Class<*> -> type
            is ParameterizedType -> {
                val rawType = type.rawType
                require(rawType is Class<*>)
                rawType
            }
            is GenericArrayType -> {
                // List<String>[] reduces to List, and the zero-length array built from it yields
                // the List[] class.
                val componentType = type.genericComponentType
                // 获取元素类型的 Class，并创建该类型的空数组，取其数组的 class
                java.lang.reflect.Array.newInstance(getRawType(componentType), 0).javaClass
            }
            is TypeVariable<*> -> {
                // 处理类型变量，默认返回 Object.class
                Any::class.java
            }
            is WildcardType -> {
                // 对于 WildcardType，通常取其上界（第一个）进行处理
                val upperBound = type.upperBounds[0]
                getRawType(upperBound)
            }
            else -> {
                throw IllegalArgumentException(
                    "Expected a Class, ParameterizedType, or GenericArrayType, " +
                    "but <$type> is of type ${type.javaClass.name}"
                )
            }
        }
    }

    /**
     * 获取[type]里下标为[index]的泛型类型参数
     */
    fun getLowerBoundTypeArgument(index: Int, type: ParameterizedType): Type {
        val t = type.actualTypeArguments[index]
        return if (t is WildcardType) t.lowerBounds[0] else t
    }

}
