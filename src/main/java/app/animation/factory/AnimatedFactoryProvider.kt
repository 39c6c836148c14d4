/*
 * Builds one animated factory lazily by looking up the eight-argument constructor of
 * AnimatedFactoryV2Impl through reflection and calling it with the caller's pipeline objects. The
 * result is kept in object-level state. After one call succeeds, later calls return that same
 * instance and ignore their arguments. A failed call leaves the state unset, so the next call
 * tries again.
 */
package app.animation.factory

import com.facebook.cache.common.CacheKey
import com.facebook.common.executors.SerialExecutorService as AnimationExecutorService
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.cache.CountingMemoryCache
import com.facebook.imagepipeline.drawable.DrawableFactory
import java.util.concurrent.ExecutorService
import app.reference.target.ReferenceTarget

/**
 * 通过反射调用 AnimatedFactoryV2Impl 的构造函数来创建 AnimatedFactory 实例，
 * 创建成功后直接返回已创建的实例。
 */
object AnimatedFactoryProvider {

    private var INITIALIZED: Boolean = false

    private var sAnimatedFactory: AnimatedFactory? = null

    @JvmStatic
    fun getAnimatedFactory(
        drawableFactory: DrawableFactory?,
        platformBitmapFactory: PlatformBitmapFactory?,
        bitmapCountingMemoryCache: CountingMemoryCache<CacheKey, ReferenceTarget>?,
        downscaleFrameToDrawableDimensions: Boolean,
        useBitmapPrefetcher: Boolean,
        numberOfAnimationThreads: Int,
        numberOfBitmapsPerAnimation: Int,
        animationThreadPool: ExecutorService?
    ): AnimatedFactory? {
        if (!INITIALIZED) {
            try {
                val factoryClass = AnimatedFactoryV2Impl::class.java
                // The parameter types must match the constructor exactly, including primitive
                // boolean and int. The last type is the serial executor service, so the
                // ExecutorService passed in must be one at runtime, or newInstance throws and the
                // catch below swallows it.
                val constructor = factoryClass.getConstructor(
                    DrawableFactory::class.java,
                    PlatformBitmapFactory::class.java,
                    CountingMemoryCache::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    AnimationExecutorService::class.java,
                )
                // If the created object does not implement AnimatedFactory, the cast throws, the
                // exception is swallowed, and null is returned.
                sAnimatedFactory = constructor.newInstance(
                    drawableFactory,
                    platformBitmapFactory,
                    bitmapCountingMemoryCache,
                    downscaleFrameToDrawableDimensions,
                    useBitmapPrefetcher,
                    numberOfAnimationThreads,
                    numberOfBitmapsPerAnimation,
                    animationThreadPool,
                ) as AnimatedFactory
            } catch (e: Throwable) {
                // ignore
            }
            if (sAnimatedFactory != null) {
                INITIALIZED = true
            }
        }
        return sAnimatedFactory
    }

}
