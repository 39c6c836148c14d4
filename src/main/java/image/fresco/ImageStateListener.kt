package image.fresco

import com.facebook.fresco.ui.common.ImageLoadStatus
import com.facebook.fresco.ui.common.VisibilityState

/**
 * 状态监听回调：
 * - 加载状态变化
 * - 可见性状态变化
 */
interface ImageStateListener {

    /**
     * 加载状态变化
     */
    fun onImageLoadStatusChanged(request: ImageRequestState, status: ImageLoadStatus)

    /**
     * 可见性状态变化
     */
    fun onVisibilityChanged(request: ImageRequestState, visibilityState: VisibilityState)
}
