/*
 * Discovers and lazily builds implementations of a service type. Provider class names come first
 * from ServiceProviderCache, then from META-INF/services/<service name> resources that the class
 * loader finds, which readConfigFile and parseLine read line by line. LazyProviderIterator walks
 * those names and loads and constructs each class. It records every provider that builds
 * successfully in the providers map, keyed by class name. Iterating the loader yields the
 * providers already built first and then continues the lazy scan; reload drops both the built
 * providers and the scan state.
 */
package serviceloader

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Enumeration

class ServiceLoader<S> private constructor(
    private val serviceClass: Class<S>,
    loader: ClassLoader?
) : Iterable<S> {
    /**
     * A null loader falls back to the system class loader, so reload always hands the inner
     * iterator a non-null loader.
     */
    private val classLoader: ClassLoader = loader ?: ClassLoader.getSystemClassLoader()
    /**
     * Providers built so far, in discovery order and keyed by fully qualified class name;
     * parseLine also checks it to skip names already built.
     */
    private val providers = LinkedHashMap<String, S>()
    private var lazyIterator: LazyProviderIterator? = null

    /**
     * Each read creates a fresh iterator. It returns the first built provider if there is one;
     * otherwise it runs the lazy scan until one provider constructs, and gives null when none
     * does.
     */
    val first: S?
        get() {
            val iterator = iterator()
            return if (iterator.hasNext()) iterator.next() else null
        }

    init {
        // Starts with an empty map and a fresh scan; no class is loaded until iteration.
        reload()
    }

    override fun iterator(): Iterator<S> {
        return object : MutableIterator<S> {
            /**
             * Captured when iterator() is called; built providers are served from it before the
             * lazy scan continues.
             */
            val mapIterator = providers.iterator()

            override fun hasNext(): Boolean {
                if (mapIterator.hasNext()) return true
                return lazyIterator?.hasNext() ?: false
            }

            @Suppress("UNCHECKED_CAST")
            override fun next(): S {
                if (mapIterator.hasNext()) {
                    return mapIterator.next().value
                }
                return lazyIterator?.next() as S
            }

            override fun remove() {
                throw UnsupportedOperationException()
            }
        }
    }

    /**
     * Restarts discovery, so the cache lookup and the resource scan run again and every class is
     * constructed anew on the next iteration.
     */
    fun reload() {
        providers.clear()
        lazyIterator = LazyProviderIterator(serviceClass, classLoader)
    }

    override fun toString(): String {
        return "AcmeServiceLoader[" + serviceClass.name + "]"
    }

    private inner class LazyProviderIterator(
        private val serviceClass: Class<S>,
        private val classLoader: ClassLoader?
    ) : MutableIterator<S> {
        /**
         * A name taken from a source but not yet loaded; while it is non-null, hasNextService
         * returns true without reading further.
         */
        private var pendingClassName: String? = null
        /**
         * Ensures ServiceProviderCache is consulted only once per scan.
         */
        private var metaInfLoaded = false
        /**
         * The list being drained: first the cached names, then the names from each parsed resource
         * in turn.
         */
        private var configNames: Iterator<String>? = null
        private var configUrls: Enumeration<URL>? = null
        private var nextProvider: S? = null

        /**
         * Consumes the pending name before loading, so a class that is missing, of the wrong type
         * or fails to construct gives null here and hasNext moves on to the next name.
         */
        private fun nextService(): S? {
            if (!hasNextService()) {
                Log.e(TAG, "LazyIterator, nextService, no next service")
                return null
            }
            val cn = pendingClassName ?: return null
            pendingClassName = null
            val start = System.nanoTime()
            val c: Class<*>
            c = try {
                // Passing false defers static initialization until newInstance runs.
                val loaded = Class.forName(cn, false, classLoader)
                val end = System.nanoTime()
                loaded
            } catch (x: ClassNotFoundException) {
                Log.e(
                    TAG,
                    "LazyIterator, nextService, cn:" + cn + " not found, service:" + serviceClass + ", e:" + x
                )
                return null
            }
            if (!serviceClass.isAssignableFrom(c)) {
                val ex = ClassCastException(
                    serviceClass.canonicalName +
                            " is not assignable from " +
                            c.canonicalName
                )
                Log.e(
                    TAG,
                    "LazyIterator, nextService, cn:" + cn + " is not subtype of service:" + serviceClass + ", e:" + ex
                )
                return null
            }
            try {
                val s: Long
                val e: Long
                s = System.nanoTime()
                // Uses the public no-argument constructor; any Throwable from construction is
                // caught below, and the name is skipped.
                val p = serviceClass.cast(c.newInstance())
                e = System.nanoTime()
                // Recorded so that later iterators return this instance from the map instead of
                // constructing it again.
                providers[cn] = p
                return p
            } catch (x: Throwable) {
                Log.e(
                    TAG,
                    "LazyIterator, nextService, cn:" + cn + " new instance error" + ", service:" + serviceClass + ", e:" + x
                )
                return null
            }
        }

        override fun hasNext(): Boolean {
            // Keeps pulling names until one yields a provider or the sources run out, so a failed
            // name never ends iteration early.
            while (nextProvider == null && hasNextService()) {
                nextProvider = nextService()
            }
            return nextProvider != null
        }

        @Suppress("UNCHECKED_CAST")
        override fun next(): S {
            // Fills nextProvider if needed; clearing it afterwards lets the next call advance.
            hasNext()
            val p = nextProvider
            nextProvider = null
            return p as S
        }

        override fun remove() {
            throw UnsupportedOperationException()
        }

        private fun hasNextService(): Boolean {
            if (pendingClassName != null) {
                return true
            }
            // Cached names take precedence and are drained before any META-INF resource is looked
            // up.
            if (!metaInfLoaded) {
                metaInfLoaded = true
                run {
                    val s = System.nanoTime()
                    val providerClassNames: List<String>? =
                        ServiceProviderCache.getProviderNames(serviceClass)
                    if (providerClassNames != null) {
                        val e = System.nanoTime()
                        configNames = providerClassNames.iterator()
                    }
                }
            }
            configNames?.let {
                if (it.hasNext()) {
                    pendingClassName = it.next()
                    return true
                }
            }
            // Resources are listed once per scan; on an IOException, configUrls stays null and
            // this call reports no more services.
            if (configUrls == null) {
                val start = System.nanoTime()
                try {
                    val fullName = "META-INF/services/" + serviceClass.name
                    configUrls = if (classLoader == null) {
                        ClassLoader.getSystemResources(fullName)
                    } else {
                        classLoader.getResources(fullName)
                    }
                    val end = System.nanoTime()
                    val cost = (end - start) / 1000000.0
                    // timing message, built but not logged
                    val message = "hasNextService, service:" + serviceClass.simpleName +
                            " scanning META-INF/services/" + serviceClass.name +
                            ", cost:" + cost +
                            "ms"
                } catch (e: IOException) {
                    Log.e(TAG, "LazyIterator, hasNextService, load configs error:$e")
                    return false
                }
            }
            // Drains the current name list, then opens the next resource; a resource that failed
            // to read leaves configNames null and is passed over on the next pass.
            while (true) {
                configNames?.let {
                    if (it.hasNext()) {
                        pendingClassName = it.next()
                        return true
                    }
                }
                if (!configUrls!!.hasMoreElements()) {
                    return false
                }
                configNames = readConfigFile(serviceClass, configUrls!!.nextElement())
            }
        }
    }

    /**
     * Reads provider names from one resource until end of input or the first illegal line, keeping
     * the names collected before that line. It returns null only when opening or reading throws an
     * IOException.
     */
    private fun readConfigFile(c: Class<*>, u: URL): Iterator<String>? {
        var input: InputStream? = null
        var reader: BufferedReader? = null
        var ret: Iterator<String>?
        try {
            input = FirebasePerfUrlConnection.openStream(u)
            val names = mutableListOf<String>()
            reader = BufferedReader(InputStreamReader(input, StandardCharsets.UTF_8))
            var lc = 1
            while (parseLine(c, u, reader, lc, names).also { lc = it } >= 0);
            ret = names.iterator()
        } catch (x: IOException) {
            Log.e(TAG, "parse, service:" + c + ", u:" + u + ", error:" + x)
            ret = null
        } finally {
            // The reader is closed before the raw stream; a failure while closing is logged and
            // does not change the result.
            try {
                reader?.close()
                input?.close()
            } catch (y: IOException) {
                Log.e(TAG, "parse close error", y)
            }
        }
        return ret
    }

    @Throws(IOException::class)
    private fun parseLine(
        c: Class<*>,
        u: URL,
        r: BufferedReader,
        lc: Int,
        names: MutableList<String>
    ): Int {
        // Text after '#' is a comment and is dropped.
        val ln = r.readLine() ?: return -1
        val ci = ln.indexOf('#')
        val n = if (ci >= 0) ln.substring(0, ci) else ln
        // trim
        var cpEnd = n.length - 1
        var cpStart = 0
        var trimHead = false
        while (cpStart <= cpEnd) {
            val c = n[if (trimHead) cpEnd else cpStart]
            if (trimHead) {
                if (c <= ' ') {
                    cpEnd--
                } else {
                    break
                }
            } else {
                if (c <= ' ') {
                    cpStart++
                } else {
                    trimHead = true
                }
            }
        }
        val trimmed = n.subSequence(cpStart, cpEnd + 1).toString()
        val len = trimmed.length
        if (len != 0) {
            // A space or tab left inside a name is a syntax error that stops parsing of the whole
            // file.
            if (trimmed.indexOf(' ') >= 0 || trimmed.indexOf('\t') >= 0) {
                Log.e(
                    TAG,
                    "parseLine, service:" + c + ", u:" + u + ", lc:" + lc + ", Illegal configuration-file syntax"
                )
                return -1
            }
            // Checks by code point, so a supplementary character counts as one; every later
            // character must be an identifier part or a dot, as in "com.example.Impl".
            val firstChar = trimmed.codePointAt(0)
            if (!Character.isJavaIdentifierStart(firstChar)) {
                Log.e(
                    TAG,
                    "parseLine, service:" + c + ", u:" + u + ", lc:" + lc + ", Illegal provider-class name:" + trimmed
                )
                return -1
            }
            var index = Character.charCount(firstChar)
            while (index < len) {
                val codePoint = trimmed.codePointAt(index)
                if (!Character.isJavaIdentifierPart(codePoint) && codePoint != '.'.code) {
                    Log.e(
                        TAG,
                        "parseLine, service:" + c + ", u:" + u + ", lc:" + lc + ", Illegal provider-class name:" + trimmed
                    )
                    return -1
                }
                index += Character.charCount(codePoint)
            }
            // Skips names already built or already listed in this file; a duplicate across files
            // is caught only once the earlier copy has been constructed.
            if (!providers.containsKey(trimmed) && !names.contains(trimmed)) {
                names.add(trimmed)
            }
        }
        return lc + 1
    }

    companion object {
        fun <S> load(service: Class<S>): ServiceLoader<S> {
            // The thread's context class loader may be null, in which case the system loader is
            // used.
            val cl = Thread.currentThread().contextClassLoader
            return loadWithClassLoader(service, cl)
        }

        fun <S> loadWithClassLoader(service: Class<S>, loader: ClassLoader?): ServiceLoader<S> {
            return ServiceLoader(service, loader)
        }

        fun <S> loadFirst(service: Class<S>): S? {
            // Builds a new loader on each call, so only ServiceProviderCache is shared between
            // calls.
            return load(service).first
        }

        private const val TAG = "AcmeServiceLoader"
    }
}
