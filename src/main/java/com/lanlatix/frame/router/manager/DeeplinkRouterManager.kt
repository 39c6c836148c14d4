/*
 * Exposes one lazily created DelegatingRouter, shared by Kotlin and Java callers through three
 * accessors.
 */
package com.lanlatix.frame.router.manager

/** 路由管理器实例 */
@JvmField
val routerManagerLazy: Lazy<Router> = lazy {
    DelegatingRouter()
}

/** 获取路由管理器实例 */
fun getRouterManager(): Router = routerManagerLazy.value

/** 路由管理器实例 */
val routerManager: Router
    @JvmName("routerManager") get() = routerManagerLazy.value
