/*
 * Declares the single entry point that runs a service method with its call arguments.
 */
package network.service

interface Invoker<ReturnT>{

    public abstract fun invoke(args:Array<out Any?>):ReturnT
}
