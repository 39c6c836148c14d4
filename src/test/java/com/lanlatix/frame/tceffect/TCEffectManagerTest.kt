/*
 * Checks that clearing old logs in the external TCMediaXLog directory judges a file by the date in
 * its name when it has one, and otherwise by its last-modified time. Files dated five days ago or
 * modified four days ago are removed, while a file dated yesterday and one just written stay.
 */
package com.lanlatix.frame.tceffect

import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TCEffectManagerTest {

    @Test
    fun oldLogFilesAreDeletedByTheDateInTheirName() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val dir = RuntimeEnvironment.getApplication().getExternalFilesDir("TCMediaXLog")!!
        // Names carry the day as yyyy-MM-dd, and Locale.US keeps the digits fixed whatever the
        // default locale is.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val now = System.currentTimeMillis()
        // Written just now, so only the date in its name marks it as old.
        val old = File(dir, "tcmediax_${day.format(now - TimeUnit.DAYS.toMillis(5))}.log").apply { writeText("x") }
        val recent = File(dir, "tcmediax_${day.format(now - TimeUnit.DAYS.toMillis(1))}.log").apply { writeText("x") }
        // Its name has no date, so only the last-modified time, set four days back, marks it as
        // old.
        val undatedOld = File(dir, "crash.txt").apply { writeText("x"); setLastModified(now - TimeUnit.DAYS.toMillis(4)) }
        val undatedNew = File(dir, "trace.txt").apply { writeText("x") }

        TCEffectManager.clearOldLogFiles()

        assertFalse(old.exists())
        assertFalse(undatedOld.exists())
        assertEquals(true, recent.exists())
        assertEquals(true, undatedNew.exists())
    }
}
