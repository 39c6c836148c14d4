/*
 * Checks the debug kit's floating icon. Once raltaDorManager.show runs, each new activity gets a
 * kit_float_icon view with CPU and network readings. Tapping the icon runs the open-panel action
 * and removes the icon from every activity.
 */
package com.lanlatix.frame.debug

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lanlatix.frame.debug.raltador.raltaDorManager
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PerfFloatIconTest {

    @Test
    fun theFloatingIconShowsOnEachActivityWithReadingsAndATapRunsTheOpenPanelAction() {
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)
        var opened = 0
        // as App's debug-kit start-up task does
        raltaDorManager.show(app, true)
        raltaDorManager.setOpenPanelAction { opened++ }

        val first = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Runs the posted main-looper work before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val icon = first.findViewById<View>(R.id.kit_float_icon)
        assertNotNull("icon on the first activity", icon)
        assertTrue(icon!!.findViewById<TextView>(R.id.tv_cpu)!!.text.endsWith("%"))
        // The readings must end in a percent sign and in " B" respectively.
        assertTrue(icon!!.findViewById<TextView>(R.id.tv_net)!!.text.endsWith(" B"))
        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertNotNull("icon on the next activity", second.findViewById<View>(R.id.kit_float_icon))

        second.findViewById<View>(R.id.kit_float_icon)!!.performClick()
        assertTrue(opened >= 1)
        assertNull(first.findViewById<View>(R.id.kit_float_icon))
        assertNull(second.findViewById<View>(R.id.kit_float_icon))
        // The count is taken after the tap and compared again after idling, so work queued by the
        // tap must not run the action a second time.
        val afterTap = opened
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(afterTap, opened)
    }
}
