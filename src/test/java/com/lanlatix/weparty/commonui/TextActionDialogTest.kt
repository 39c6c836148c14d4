/*
 * Shows a CommonTextActionDialog with a title and three rows in a FragmentActivity. The test finds
 * each row as a TextView whose view id is the row id. It checks that a disabled row takes no
 * click, and that the first enabled tap reaches the listener and dismisses the dialog, so a second
 * tap is not delivered.
 */
package com.lanlatix.weparty.commonui

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.CommonTextActionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The bottom action sheet lists its rows under the title and returns the id of the row tapped. */
@RunWith(RobolectricTestRunner::class)
class TextActionDialogTest {

    @Test
    fun tappedRowReturnsItsIdOnceAndDisabledRowsDoNothing() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is applied to the activity before the dialog is shown and inflated.
        activity.setTheme(R.style.AppTheme)
        val chosen = mutableListOf<Int>()
        val dialog = CommonTextActionDialog.Builder()
            .setTitle("Photo")
            .addTextItem(11, "Take a photo")
            .addStringItem(12, "Choose from album", enabled = false)
            .addTextItem(13, "Remove")
            .setListener(object : CommonTextActionDialog.ActionListener {
                override fun onItemClick(id: Int) {
                    chosen += id
                }
            })
            .build()
        dialog.show(activity.supportFragmentManager)
        // show() goes through the fragment manager, so the view exists only after the main looper
        // runs the pending transaction. Before that, requireView() would throw.
        shadowOf(Looper.getMainLooper()).idle()

        val root = dialog.requireView()
        assertEquals("Photo", root.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val disabled = root.findViewById<TextView>(12)!!
        assertEquals("Choose from album", disabled.text.toString())
        assertFalse(disabled.isEnabled)
        // performClick returns false when no OnClickListener ran, so the disabled row has no
        // listener attached.
        assertFalse(disabled.performClick())
        assertTrue(chosen.isEmpty())

        // Both taps happen before the looper idles. Only 13 is recorded, because the first tap
        // already dismissed the dialog.
        root.findViewById<TextView>(13)!!.performClick()
        root.findViewById<TextView>(11)!!.performClick()
        // Idling finishes the dismissal, so isAdded is false when it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(13), chosen)
        assertFalse(dialog.isAdded)
    }
}
