/*
 * Checks the shared dialogs by showing each one in a FragmentActivity and driving it through its
 * views. They are a wheel list picker, a bottom switch list, confirm and prompt dialogs, a dialog
 * built twice with one custom message view, and date and birthday pickers. activity() sets the app
 * theme, initialises AppUtil and starts Fresco if needed, and idle runs posted main-looper work,
 * so every show is followed by idle before the view is read. Results come back through the
 * listener or callback each dialog is given, and isAdded shows whether a dialog closed after the
 * choice.
 */
package com.lanlatix.weparty.commonui

import android.os.Looper
import com.facebook.drawee.backends.pipeline.Fresco
import com.lanlatix.frame.util.AppUtil
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.R
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.commonui.dialogfragment.WheelSimpleListStringDialogFragment
import com.lanlatix.weparty.commonui.widget.CommonBottomListDialog
import com.lanlatix.weparty.commonui.widget.CommonBottomListItem
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.CommonPromptDialog
import com.lanlatix.weparty.commonui.dialogfragment.WheelDatePickerDialogFragment
import com.lanlatix.weparty.commonui.widget.wheel.WheelBirthdayPickerDialogFragment
import java.util.Calendar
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

    /**
     * Fresco.hasBeenInitialized guards the start, so later calls in the same process do not
     * initialise Fresco again; the theme is set on the activity that hosts the dialogs.
     */
    private fun activity(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        AppUtil.init(activity.application)
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity.application)
        return activity
    }

    /**
     * Runs every task queued on the main looper, such as the fragment transaction that show
     * starts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun wheelListPickerOpensAtTheGivenEntryAndReturnsTheTurnedTo() {
        val activity = activity()
        var result: Pair<Int, String>? = null
        val listener = object : WheelSimpleListStringDialogFragment.OnSelectResultListener {
            override fun onResult(resultIndex: Int, resultStr: String) {
                result = resultIndex to resultStr
            }
        }
        // Opens at index 1, which the wheel's currentIndex must then show.
        val dialog = WheelSimpleListStringDialogFragment.newInstance(listOf("red", "green", "blue"), 1)
        dialog.setOnSelectResultListener(listener)
        dialog.show(activity.supportFragmentManager)
        idle()
        assertTrue(dialog.isShowing())

        val root = dialog.requireView()
        val wheel = root.findViewById<Wheel3DView>(R.id.wheel_view)!!
        assertEquals(1, wheel.currentIndex)
        // Turning to index 2 selects blue, which the confirm button should report.
        wheel.setCurrentIndex(2)
        // The confirm button drops clicks within 200 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        root.findViewById<android.view.View>(R.id.btn_confirm)!!.performClick()
        idle()

        assertEquals(2 to "blue", result)
        // Confirming also removes the dialog from the fragment manager.
        assertFalse(dialog.isAdded)

        // opened at the first entry and confirmed as it is
        val first = WheelSimpleListStringDialogFragment.newInstance(listOf("red", "green", "blue"), 0)
        first.setOnSelectResultListener(listener)
        first.show(activity.supportFragmentManager)
        idle()
        // No turn is made, so the result reported is entry 0, as opened.
        click(first.requireView(), R.id.btn_confirm)
        assertEquals(0 to "red", result)
    }

    @Test
    fun bottomSwitchListShowsItsRowsAndReportsTheSwitchTurned() {
        val activity = activity()
        var turned: Pair<Boolean, String>? = null
        // Each item takes a title, a flag and a data value; the listener records the reported
        // state and the item's data.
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
        // The list is measured with an AT_MOST height so that it sizes to its rows, then laid out
        // at that height so both row views exist.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(2, list.childCount)
        val first = list.getChildAt(0)
        assertEquals("Sound", first.findViewById<TextView>(R.id.item_title)!!.text.toString())
        // One click on the switch of Sound, built with false, reports true together with the
        // item's data.
        first.findViewById<android.view.View>(R.id.switch_btn)!!.performClick()
        assertEquals(true to "sound", turned)
    }

    @Test
    fun bottomSwitchListKeepsItsRowsAndListenerThroughARotation() {
        // Called only for the theme, AppUtil and Fresco setup; the dialog itself is shown in the
        // separate activity built by the controller.
        activity()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var turned: Boolean? = null
        CommonBottomListDialog.Builder<String>().setTitle("Notifications").setList(listOf(CommonBottomListItem("Sound", false, "sound")))
            .setOnSwitchListener { isChecked, _, _ -> turned = isChecked }.build()!!.show(controller.get().supportFragmentManager)
        idle()
        // recreate rebuilds the activity as a rotation would, and the dialog is then looked up by
        // its tag in the new activity's fragment manager.
        controller.recreate()
        idle()
        val root = controller.get().supportFragmentManager.findFragmentByTag("CommonBottomListDialog")!!.requireView()
        assertEquals("Notifications", root.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val list = root.findViewById<RecyclerView>(R.id.rv_list)!!
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // The switch still reaches the listener set before the rebuild.
        list.getChildAt(0).findViewById<android.view.View>(R.id.switch_btn)!!.performClick()
        assertEquals(true, turned)

        // rebuilt after its process died, without the caller's list and listener: closed, not shown empty
        val state = android.os.Bundle().also { controller.saveInstanceState(it) }
        // A new activity set up from the saved state restores its fragments without the list and
        // listener that were held in memory, and no dialog is found under the tag.
        val restored = Robolectric.buildActivity(FragmentActivity::class.java).setup(state)
        idle()
        assertEquals(null, restored.get().supportFragmentManager.findFragmentByTag("CommonBottomListDialog"))
    }

    /**
     * Advances the main looper one second, clicks the view with the given id, then runs whatever
     * the click posted.
     */
    private fun click(root: android.view.View, id: Int) {
        // The throttled buttons drop clicks within 200 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        root.findViewById<android.view.View>(id)!!.performClick()
        idle()
    }

    @Test
    fun confirmDialogsShowTheirTextAndReportTheButtonPressed() {
        val activity = activity()
        var pressed = ""
        // setShowDefaultCancel supplies the cancel button clicked below, which runs the negative
        // callback.
        val confirm = CommonDialog.Builder()
            .setTitle("Leave the room?")
            .setMessage("The seat is released.")
            .setShowDefaultCancel(true)
            .setOnPositive { pressed += "positive " }
            .setOnNegative { pressed += "negative " }
            .build()
        confirm.show(activity.supportFragmentManager)
        idle()
        val root = confirm.requireView()
        assertEquals("Leave the room?", root.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("The seat is released.", root.findViewById<TextView>(R.id.tv_message)!!.text.toString())
        click(root, R.id.cancel_button)
        assertEquals("negative ", pressed)
        // The cancel click ran only the negative callback and closed the dialog.
        assertFalse(confirm.isAdded)

        val prompt = CommonPromptDialog.Builder()
            .setTitle("Delete photo")
            .setDesc("It can't be restored.")
            .setPositiveText("Delete")
            .setNegativeText("Keep")
            .setOnPositive { pressed += "delete" }
            .setOnNegative { pressed += "keep" }
            .build()
        prompt.show(activity.supportFragmentManager)
        idle()
        val promptRoot = prompt.requireView()
        assertEquals("Delete", promptRoot.findViewById<TextView>(R.id.btn_positive)!!.text.toString())
        click(promptRoot, R.id.btn_positive)
        // pressed keeps the earlier text, so the combined string shows the prompt's positive
        // button ran its own callback once and the negative one did not run.
        assertEquals("negative delete", pressed)
        assertFalse(prompt.isAdded)
    }

    @Test
    fun aBuilderWithACustomMessageViewShowsItsDialogASecondTime() {
        val activity = activity()
        // The same view instance is given to both builds, so the second dialog has to take it over
        // from the first.
        val custom = TextView(activity).apply { text = "Seat 3 is free." }
        val builder = CommonDialog.Builder().setTitle("Take the seat?").setCustomMessageView(custom)
        val first = builder.build()
        first.show(activity.supportFragmentManager)
        idle()
        first.dismiss()
        idle()

        val second = builder.build()
        second.show(activity.supportFragmentManager)
        idle()
        assertTrue(second.isShowing())
        // The custom view's parent is now the second dialog's fl_sub_block.
        assertEquals(second.requireView().findViewById<android.view.View>(R.id.fl_sub_block), custom.parent)
    }

    @Test
    fun dateAndBirthdayPickersOpenAtTheGivenDayAndReturnTheDayTurnedTo() {
        val activity = activity()
        // Compares calendar days only, with months counted from 1, so the time of day never
        // affects the result.
        fun day(timestamp: Long) = Calendar.getInstance().apply { timeInMillis = timestamp }.let {
            Triple(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
        }

        // Ten days before today, in the default time zone.
        val init = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -10) }
        var picked: Long? = null
        val datePicker = WheelDatePickerDialogFragment.newInstance(initDate = init.timeInMillis)
        datePicker.selectBirthdayCallback = object : WheelDatePickerDialogFragment.DateSelectedCallback {
            override fun onDateSelected(timestamp: Long, dataText: String) {
                picked = timestamp
            }
        }
        datePicker.show(activity.supportFragmentManager)
        idle()
        val dayWheel = datePicker.requireView().findViewById<Wheel3DView>(R.id.wheel_day)!!
        // The days of a month are listed in order, so the next entry up or down is one day away.
        val step = if (dayWheel.currentIndex > 0) -1 else 1
        // Moving up whenever possible keeps the result inside the month; at index 0 it moves down
        // instead.
        dayWheel.setCurrentIndex(dayWheel.currentIndex + step)
        click(datePicker.requireView(), R.id.btn_confirm)
        // The expected day moves by the same step as the wheel.
        init.add(Calendar.DAY_OF_MONTH, step)
        assertEquals(day(init.timeInMillis), day(picked!!))
        assertFalse(datePicker.isAdded)

        // clear drops the time of day and every other field, so the timestamp is midnight on 15
        // March 1990.
        val birthday = Calendar.getInstance().apply { clear(); set(1990, Calendar.MARCH, 15) }
        var born: Long? = null
        val birthdayPicker = WheelBirthdayPickerDialogFragment.newInstance(birthday.timeInMillis)
        birthdayPicker.selectBirthdayCallback = object : WheelBirthdayPickerDialogFragment.OnBirthdaySelectedListener {
            override fun onBirthdaySelected(birthdayMillTimestamp: Long, birthdayText: String) {
                born = birthdayMillTimestamp
            }
        }
        birthdayPicker.show(activity.supportFragmentManager)
        idle()
        val root = birthdayPicker.requireView()
        val yearWheel = root.findViewById<Wheel3DView>(R.id.year_wheel)!!
        // The test expects year entries to start at 1970, so 1990 sits at index 20; month index 2
        // is March, with months counted from index 0.
        assertEquals(1990 - 1970, yearWheel.currentIndex)
        assertEquals(2, root.findViewById<Wheel3DView>(R.id.month_wheel)!!.currentIndex)
        // Turning only the year keeps the month and day, so confirming gives 15 March 1995.
        yearWheel.setCurrentIndex(1995 - 1970)
        click(root, R.id.btn_confirm)
        assertEquals(Triple(1995, 3, 15), day(born!!))
        assertFalse(birthdayPicker.isAdded)
    }
}
