/*
 * setInitiator registers the lambda that EffectManager.getInstance calls to build the effect
 * module. This lambda keeps its result in `built`, so later calls return the same object. The test
 * checks that getInstance returns that object, that getName gives the ResourceInfo url, that the
 * folder is created, and that the TX player's global cache folder and maximum size come from the
 * ResourceInfo.
 */
package effect

import app.resource.ResourceInfo
import com.tencent.rtmp.TXPlayerGlobalSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class EffectManagerTest {

    @Test
    fun initiatorBuildsTheManagerOnFirstUse() {
        // video_cache sits inside a new temp directory and does not exist yet, so isDirectory
        // afterwards shows it was created.
        val folder = File(Files.createTempDirectory("effect").toFile(), "video_cache")
        var built: IEffect? = null
        setInitiator {
            built ?: createEffectManager(object : ResourceInfo {
                override val size = 20
                override val url = folder.path
            }).also { built = it }
        }

        val module = EffectManager.getInstance()

        assertSame(built, module)
        assertEquals(folder.path, module!!.getName())
        assertTrue(folder.isDirectory)
        // The player cache gets the folder's absolute path, and its max size gets the ResourceInfo
        // size of 20.
        assertEquals(folder.absolutePath, TXPlayerGlobalSetting.getCacheFolderPath())
        assertEquals(20, TXPlayerGlobalSetting.getMaxCacheSize())
    }
}
