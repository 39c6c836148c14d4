/*
 * Drives network state through Robolectric's ConnectivityManager shadow and checks that
 * isNetworkAvailable and the listeners added with addNetworkListener follow it. A refresh while
 * online reports nothing. A loss delivered twice to every registered callback notifies the
 * listener once, with false.
 */
package com.lanlatix.frame.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkUtilTest {

    @Test
    fun losingTheNetworkReachesListenersOnceAndIsNetworkAvailableFollows() {
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network is given internet capability so that the refresh sees it as
        // available.
        shadowOf(cm).setNetworkCapabilities(network, caps)

        val seen = mutableListOf<Boolean>()
        addNetworkListener(object : ChangeListener {
            override fun onChanged(value: Boolean) {
                seen.add(value)
            }
        })
        refreshNetworkState()
        assertTrue(isNetworkAvailable())
        // The state is unchanged from the starting online state, so the listener is not called.
        assertEquals(emptyList<Boolean>(), seen)

        // The default-network flag and the active network info are both cleared before the
        // callbacks fire, so any query made after the loss finds no network.
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        // The second onLost repeats the same state, and the list checked below shows it caused no
        // further call.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }

        assertFalse(isNetworkAvailable())
        assertEquals(listOf(false), seen)
    }
}
