/*
 * Passes a follow or unfollow request to the service unchanged, so callers may leave out the scene
 * and source id. The service's untyped result is returned as is.
 */
package app.follow

import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.follow.IFollowService
import com.lanlatix.weparty.module.follow.data.FollowOpFrom

/**
 * Calls [IFollowService.followWithSource], by default with [FromScene.INITIATIVE_FOLLOW] and no source id.
 */
object FollowServiceHelper {
    suspend fun followWithDefaults(
        service: IFollowService,
        uid: Long,
        follow: Boolean,
        from: FollowOpFrom,
        scene: FromScene = FromScene.INITIATIVE_FOLLOW,
        sourceId: Long? = null
    ): Any? {
        return service.followWithSource(uid, follow, from, scene, sourceId)
    }
}
