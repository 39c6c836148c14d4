/*
 * Callback stored as a join point's invokeListener; returns any value or throws any Throwable.
 */
package aop.invoke

interface ProceedAction {
    @Throws(Throwable::class)
    fun proceed(): Any?
}
