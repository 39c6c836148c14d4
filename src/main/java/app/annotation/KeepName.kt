/*
 * Runtime-retained annotation marking fields, functions, constructors, annotation classes and
 * types whose names should be kept.
 */
package app.annotation

/**
 * 保留修饰的类型的名字
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.ANNOTATION_CLASS,
    AnnotationTarget.TYPE
)
annotation class KeepName(val keepName: String = "")
