/*
 * Checks BaseVideoSelectLauncher end to end. The test subclass records what deliverResult
 * receives, the launcher is started with the source "moment", and the picker intent is then
 * answered with a content URI whose bytes the shadow resolver serves. The result must carry the
 * source, the result code, the URI string and a path to a local file holding the same bytes.
 */
package com.lanlatix.weparty.videoselect

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import com.lanlatix.frame.util.AppUtil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoSelectTest {

    @Test
    fun aPickedVideoComesBackToTheLauncherWithItsSourceAndALocalCopy() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        val activity = controller.get()
        AppUtil.init(activity.application)
        var result: List<Any?>? = null
        val launcher = object : BaseVideoSelectLauncher(activity.activityResultRegistry) {
            override fun deliverResult(source: String, resultCode: Int, path: String?, uri: String?) {
                result = listOf(source, resultCode, path, uri)
            }
        }
        // The observer is added before setup() drives the lifecycle, so the launcher sees the
        // activity being created.
        activity.lifecycle.addObserver(launcher)
        controller.setup()

        launcher.launch("moment")
        val started = shadowOf(activity).nextStartedActivityForResult
        // From Android 13 the system picker is asked for a video.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, started.intent.action)
        assertEquals("video/*", started.intent.type)

        val picked = Uri.parse("content://media/picker/0/media/1000")
        // Makes the content resolver return these bytes for the picked URI; they are what the
        // launcher copies into its local file.
        shadowOf(activity.contentResolver).registerInputStream(picked, "mp4 bytes".byteInputStream())
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picked))

        val (source, code, path, uri) = result!!
        assertEquals(listOf("moment", Activity.RESULT_OK, picked.toString()), listOf(source, code, uri))
        // The returned path must be a readable file with exactly the picked bytes.
        assertEquals("mp4 bytes", File(path as String).readText())
    }
}
