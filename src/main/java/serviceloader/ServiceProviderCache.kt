/*
 * Holds a process-wide map from service class to provider class names, which ServiceLoader reads
 * before META-INF resources; putProviderNames replaces any earlier list.
 */
package serviceloader

import java.util.concurrent.ConcurrentHashMap

object ServiceProviderCache {
    val instance get() = this

    private val providerNamesByService =
        ConcurrentHashMap<Class<*>, List<String>>()

    fun <S> putProviderNames(service: Class<S>, providerClassNames: List<String>) {
        providerNamesByService[service] = providerClassNames
    }

    fun <S> getProviderNames(service: Class<S>): List<String>? {
        return providerNamesByService[service]
    }
}
