/*
 * Drives PermissionManager on Robolectric activities and records each callback as "<name> granted"
 * or "<name> denied" in results, in the order the callbacks fire. Prompts are answered by hand
 * through answer, and the main looper is idled so that posted work runs before each assertion. One
 * test queues three requests over two activities. It checks that a permission that is already
 * granted answers at once, and that the others prompt one at a time in the order they were asked.
 * The other test checks that a destroyed host is denied without a prompt.
 */
package com.lanlatix.frame.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PermissionManagerTest {

    /**
     * The assertions compare the whole list, so both the entries and their order must match.
     */
    private val results = mutableListOf<String>()

    private fun callback(name: String) = object : PermissionCallback {
        override fun onGranted() { results += "$name granted" }
        override fun onDenied() { results += "$name denied" }
    }

    /**
     * Replays the user's reply to the latest prompt on this activity. When granting, it first
     * grants the permissions in the shadow application so that a later permission check agrees
     * with the reply. It then delivers the result with the same request code and one result code
     * per permission. Finally it advances the main looper by 300 ms so that work posted from the
     * result, such as the next queued prompt, runs before the caller asserts.
     */
    private fun answer(activity: FragmentActivity, grant: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        val perms = request.requestedPermissions
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*perms)
        val code = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, perms, IntArray(perms.size) { code })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun requestsRunOneAtATimeInOrderAndGrantedOnesAnswerAtOnce() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val second = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Pre-granting this permission lets the third request finish without a prompt, even though
        // the camera request ahead of it is still waiting for an answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        PermissionManager.requestPermissions(first, listOf(Manifest.permission.CAMERA), callback("camera"))
        PermissionManager.requestPermissions(second, listOf(Manifest.permission.RECORD_AUDIO), callback("audio"))
        PermissionManager.requestPermissions(second, listOf(Manifest.permission.POST_NOTIFICATIONS), callback("notify"))
        // After idling, only the already granted request has answered, and only the first activity
        // has been prompted; the audio request waits behind camera.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("notify granted"), results)
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(first).lastRequestedPermission.requestedPermissions.toList())
        assertNull(shadowOf(second).lastRequestedPermission)

        // Answering camera releases the queue, and only then is the audio prompt shown on the
        // second activity.
        answer(first, grant = true)
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(second).lastRequestedPermission.requestedPermissions.toList())
        answer(second, grant = false)
        assertEquals(listOf("notify granted", "camera granted", "audio denied"), results)
    }

    @Test
    fun destroyedHostIsDeniedWithoutPrompt() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // The activity is taken through pause, stop and destroy before the request, so the manager
        // sees a dead host and the callback is denied at once.
        controller.pause().stop().destroy()
        PermissionManager.requestPermissions(activity, listOf(Manifest.permission.CAMERA), callback("camera"))
        assertEquals(listOf("camera denied"), results)
    }
}
