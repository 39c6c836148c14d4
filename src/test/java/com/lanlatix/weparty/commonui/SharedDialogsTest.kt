package com.lanlatix.weparty.commonui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.R
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.commonui.dialogfragment.WheelSimpleListStringDialogFragment
import com.lanlatix.weparty.commonui.widget.CommonBottomListDialog
import com.lanlatix.weparty.commonui.widget.CommonBottomListItem
import android.widget.TextView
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

    @Test
    fun bottomSwitchListShowsItsRowsAndReportsTheSwitchTurned() {
        val activity = activity()
        var turned: Pair<Boolean, String>? = null
        val dialog = CommonBottomListDialog.Builder<String>()
            .setTitle("Notifications")
            .setList(listOf(CommonBottomListItem("Sound", false, "sound"), CommonBottomListItem("Vibrate", true, "vibrate")))
            .setOnSwitchListener { isChecked, item, _ -> turned = isChecked to item.data }
            .build()!!
        dialog.show(activity.supportFragmentManager)
        idle()

        val root = dialog.requireView()
        assertEquals("Notifications", root.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val list = root.findViewById<RecyclerView>(R.id.rv_list)!!
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(2, list.childCount)
        val first = list.getChildAt(0)
        assertEquals("Sound", first.findViewById<TextView>(R.id.item_title)!!.text.toString())
        first.findViewById<android.view.View>(R.id.switch_btn)!!.performClick()
        assertEquals(true to "sound", turned)
    }
}
