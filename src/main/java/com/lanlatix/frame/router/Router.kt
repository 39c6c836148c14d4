package com.lanlatix.frame.router

import android.app.Activity
import android.content.Context
import android.util.LruCache
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.im.log.Logger
import app.family.handler.ChainedRequestHandler
import app.route.builder.RouteBuilder
import com.lanlatix.frame.router.handler.ActivityHandler
import com.lanlatix.frame.router.handler.DialogFragmentHandler
import serviceloader.ServiceLoader
import config.RouteConfig

object Router {
    private val handlerCache = LruCache<String, ChainedRequestHandler>(100)
    private val interceptorCache = LruCache<String, RouterInterceptor>(100)
    private val binderCache = LruCache<String, RouteBinder>(100)
    private val routeClasses = HashMap<String, Class<*>>()

    private var routeConfig: RouteConfig? = null

    fun createRequest(ctx: Context, path: String, fragmentManager: FragmentManager? = null): RouteBuilder {
        val scheme = routeConfig?.scheme
        val host = routeConfig?.host
        val finalPath = if (!scheme.isNullOrEmpty() && !host.isNullOrEmpty()) {
            path.removePrefix("$scheme://$host")
        } else path
        return RouteBuilder(ctx, finalPath, fragmentManager)
    }

    fun findRoute(path: String): Pair<String, Class<*>>? {
        routeClasses[path]?.let { return path to it }
        ServiceLoader.load(IRouterInit::class.java).forEach { provider ->
            provider?.let {
                routeClasses.putAll(it.routes)
                it.routes[path]?.let { cls ->
                    return path to cls
                }
            }
        }
        return null
    }

    fun getRouteClass(path: String): Class<*>? {
        return findRoute(path)?.second
    }

    fun <T> getRouteTarget(path: String): T? {
        return getRouteClass(path)?.let { createInstance<T>(it) }
    }

    fun <T> createInstance(clazz: Class<*>): T? {
        return try {
            clazz.newInstance() as T
        } catch (e: Exception) {
            Logger.error("tag_router", "createInstance, e:$e")
            null
        }
    }

    fun dispatchRequest(request: RouteBuilder) {
        getHandler(request.path)?.handleRequest(request)
    }

    fun getHandler(path: String): ChainedRequestHandler? {
        handlerCache[path]?.let { return it }
        val routeTarget = findRoute(path) ?: return null
        val handler = when {
            ChainedRequestHandler::class.java.isAssignableFrom(routeTarget.second) ->
                createInstance<ChainedRequestHandler>(routeTarget.second)

            Activity::class.java.isAssignableFrom(routeTarget.second) ->
                ActivityHandler()

            DialogFragment::class.java.isAssignableFrom(routeTarget.second) ->
                DialogFragmentHandler()

            // Add support for other classes here..

            else -> null
        }
        handler?.let {
            handlerCache.put(routeTarget.first, it)
        }
        return handler
    }

    fun getInterceptor(path: String): RouterInterceptor? {
        return getRouteClass(path)?.let { getInterceptorByClassName(it.name) }
    }

    fun getInterceptorByClassName(className: String): RouterInterceptor? {
        if (className.isEmpty()) return null
        // check cache first
        interceptorCache[className]?.let {
            return it
        }
        try {
            val clazz = Class.forName("${className}_IInterceptor")
            val client = createInstance<RouterInterceptor>(clazz)
            if (client != null) {
                interceptorCache.put(className, client)
            }
            return client
        } catch (e: Exception) {
            Logger.error("tag_router", "getInterceptorByClassName, e:$e")
            return null
        }
    }

    fun getBinder(path: String): RouteBinder? {
        return getRouteClass(path)?.let { getBinderByClassName(it.name) }
    }

    fun getBinderByClassName(className: String): RouteBinder? {
        if (className.isEmpty()) return null
        // check cache first
        binderCache[className]?.let {
            return it
        }
        try {
            val clazz = Class.forName("${className}_IBinder")
            val client = createInstance<RouteBinder>(clazz)
            if (client != null) {
                binderCache.put(className, client)
            }
            return client
        } catch (e: Exception) {
            Logger.error("tag_router", "getBinderByClassName, e:$e")
            return null
        }
    }

    fun setRouteConfig(config: RouteConfig?) {
        routeConfig = config
    }

    fun buildFullPath(path: String): String {
        val scheme = routeConfig?.scheme
        val host = routeConfig?.host
        return if (!scheme.isNullOrEmpty() && !host.isNullOrEmpty()) {
            "${scheme}://${host}${path}"
        } else path
    }

    fun bindObject(target: Any) {
        val className = target::class.java.name
        getBinderByClassName(className)?.bind(target)
    }
}
