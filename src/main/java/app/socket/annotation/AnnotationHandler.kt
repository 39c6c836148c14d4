package app.socket.annotation

interface AnnotationHandler<A : Annotation> {
    fun handle(annotation: A, value: Any?)

    /**
     * 判断当前 [annotation] 是否支持交给该处理器执行。
     */
    fun supports(annotation: Annotation): Boolean

    /**
     * 仅当 [supports] 返回 true 时，才将 [annotation] 交给 [handle] 处理。
     */
    @Suppress("UNCHECKED_CAST")
    fun dispatch(annotation: Annotation, value: Any? = null) {
        if (!supports(annotation)) return
        // The unchecked cast to A relies on supports rejecting other annotation types.
        handle(annotation as A, value)
    }
}
