/*
 * A singleton that exposes the beauty feature and also implements IBeautyService itself. Each of
 * its methods forwards to whatever the inherited getService() returns. emptyService builds an
 * implementation whose methods do nothing and whose getService returns null. getFeatureName labels
 * the module "beauty".
 */
package com.lanlatix.weparty.module.beauty

import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.aab.BaseDynamicModule

object BeautyModule : BaseDynamicModule<IBeautyService>(IBeautyService::class), IBeautyService {

    // Fallback service whose calls do nothing
    override fun emptyService(): IBeautyService {
        return object : IBeautyService {
            /**
             * Returning null marks that the no-op implementation has no real service behind it.
             */
            override fun getService(): IBeautyService? = null

            override fun showBeauty() {

            }

            override fun hideBeauty() {

            }

            override fun releaseBeauty() {

            }

            override fun attachToFrame(container: FrameLayout) {

            }

            override fun init() {

            }

            override fun attachToContainer(container: ViewGroup) {
            }
        }
    }

    override fun init() {
        getService().init()
    }

    override fun showBeauty() {
        getService().showBeauty()
    }

    override fun hideBeauty() {
        getService().hideBeauty()
    }

    override fun releaseBeauty() {
        getService().releaseBeauty()
    }

    override fun attachToFrame(container: FrameLayout) {
        getService().attachToFrame(container)
    }

    override fun attachToContainer(container: ViewGroup) {
        getService().attachToContainer(container)
    }

    /**
     * The fixed string "beauty" is the feature name this module reports to its base class.
     */
    override fun getFeatureName(): String = "beauty"
}
