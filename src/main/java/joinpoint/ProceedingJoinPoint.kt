package joinpoint

/**
 * A woven method call held at its join point; proceed runs the original method and returns its
 * result.
 */
interface ProceedingJoinPoint {
    fun proceed(): Any?
}
