package com.lanlatix.weparty.commonui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.WheelSimpleListStringDialogFragment
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharedDialogsTest {

    private fun activity(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun wheelListPickerOpensAtTheGivenEntryAndReturnsTheTurnedTo() {
        val activity = activity()
        var result: Pair<Int, String>? = null
        val dialog = WheelSimpleListStringDialogFragment.newInstance(listOf("red", "green", "blue"), 1)
        dialog.setOnSelectResultListener(object : WheelSimpleListStringDialogFragment.OnSelectResultListener {
            override fun onResult(resultIndex: Int, resultStr: String) {
                result = resultIndex to resultStr
            }
        })
        dialog.show(activity.supportFragmentManager)
        idle()
        assertTrue(dialog.isShowing())

        val root = dialog.requireView()
        val wheel = root.findViewById<Wheel3DView>(R.id.wheel_view)!!
        assertEquals(1, wheel.currentIndex)
        wheel.setCurrentIndex(2)
        // The confirm button drops clicks within 200 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        root.findViewById<android.view.View>(R.id.btn_confirm)!!.performClick()
        idle()

        assertEquals(2 to "blue", result)
        assertFalse(dialog.isAdded)
    }
}
