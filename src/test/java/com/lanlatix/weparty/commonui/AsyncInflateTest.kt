/*
 * Checks ahead-of-time inflation in AsyncInflateManager. A layout inflated in the background under
 * a key is returned by the first getInflatedView for that key, and a second call for the key gets
 * a newly inflated view instead. The listener records each key's state changes and releases a
 * latch when inflation succeeds, so the test can wait for the background work to finish.
 */
package com.lanlatix.weparty.commonui

import android.app.Activity
import android.view.LayoutInflater
import com.lanlatix.weparty.R
import com.lanlatix.weparty.asyncinflate.AsyncInflateItem
import com.lanlatix.weparty.asyncinflate.AsyncInflateManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AsyncInflateTest {

    private val states = mutableListOf<Pair<String, Int>>()
    /**
     * Counted down only by a successful onInflateEnd; the test waits on it for up to 10 seconds.
     */
    private val inflated = CountDownLatch(1)

    private val listener = object : AsyncInflateManager.InflateListener {
        override fun onError(exception: Exception, position: String) {}
        override fun onStateChanged(inflateKey: String, state: Int) {
            states += inflateKey to state
        }
        override fun onInflateStart(item: AsyncInflateItem) {}
        override fun onInflateEnd(item: AsyncInflateItem, success: Boolean) {
            if (success) inflated.countDown()
        }
        override fun onGetInflatedView(inflateKey: String) {}
    }

    @Test
    fun aLayoutInflatedAheadIsHandedOutOnceThenInflatedOnTheUiThread() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // setCallback returns the manager, so the shared instance and its listener are set up in
        // one step.
        val manager = AsyncInflateManager.instance.setCallback(listener)
        val item = AsyncInflateItem("test_splash", R.layout.fragment_splash)

        manager.inflateAsync(activity, item)
        assertTrue(inflated.await(10, TimeUnit.SECONDS))
        // item.view holds the view built ahead, read before it is handed out.
        val ahead = item.view
        val first = manager.getInflatedView(activity, R.layout.fragment_splash, null, "test_splash", LayoutInflater.from(activity))
        val second = manager.getInflatedView(activity, R.layout.fragment_splash, null, "test_splash", LayoutInflater.from(activity))

        assertSame(ahead, first)
        // The second call gets a different view, because the key's view built ahead was already
        // used by the first call.
        assertNotSame(first, second)
        // 1: ready at once; 4: the key was handed out and is no longer registered
        assertEquals(listOf("test_splash" to 1, "test_splash" to 4), states)
    }
}
