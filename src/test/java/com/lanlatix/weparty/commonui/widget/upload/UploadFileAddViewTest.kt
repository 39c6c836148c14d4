/*
 * Adds three files to an UploadFileAddView, then polls until the add button is no longer first and
 * the items equal the files. Three adapter items then mean the add button has no slot left.
 */
package com.lanlatix.weparty.commonui.widget.upload

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UploadFileAddViewTest {

    @Test
    fun filesThatFillEveryFreeSlotTakeTheAddButtonsPlace() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = UploadFileAddView(activity)
        val files = listOf("a", "b", "c").map { UploadFileItem(path = "/sdcard/$it.jpg") }

        // the button goes and the files come in two list changes, one right after the other
        view.addItems(files)
        // Sleeping lets off-thread work progress, and idling the main looper runs whatever it
        // posted. The 10 s deadline bounds the wait, and the asserts after the loop turn a timeout
        // into a failure.
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until && (view.isAddButtonFirst() || view.items != files)) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(files, view.items)
        assertFalse(view.isAddButtonFirst())
        // The item count equals the file count, so the adapter shows no extra add slot.
        assertEquals(3, view.adapter!!.itemCount)
    }
}
