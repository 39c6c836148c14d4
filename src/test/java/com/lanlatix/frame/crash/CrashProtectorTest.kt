/*
 * Checks that CrashProtectorLauncher swallows a fixed set of known crashes and passes every other
 * throwable to the handler that was the default before it started. The recording handler is
 * installed before start. crash then calls whatever default handler is in place afterwards,
 * directly on the test thread.
 */
package com.lanlatix.frame.crash

import api.marker.EmptyMarker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeoutException

@RunWith(RobolectricTestRunner::class)
class CrashProtectorTest {

    private val passedOn = mutableListOf<Throwable>()
    private var saved: Thread.UncaughtExceptionHandler? = null

    @Before
    fun install() {
        saved = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn += e }
        CrashProtectorLauncher.start(object : EmptyMarker {})
    }

    @After
    fun restore() {
        Thread.setDefaultUncaughtExceptionHandler(saved)
    }

    private fun crash(e: Throwable) =
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), e)

    /**
     * Gives the throwable a single frame in android.widget.Editor with the given method, so the
     * cases differ from one another only in method name, message or cause.
     */
    private fun thrownIn(method: String, e: Throwable) = e.apply {
        stackTrace = arrayOf(StackTraceElement("android.widget.Editor", method, "Editor.java", 1))
    }

    @Test
    fun harmlessCrashesAreSwallowedAndOthersPassedOn() {
        crash(TimeoutException("FinalizerWatchdogDaemon"))
        crash(thrownIn("replaceWithSuggestion", IndexOutOfBoundsException("setSpan (5 ... 9) ends beyond length 4")))
        // the cause chain is walked to its root before the frames are matched
        crash(RuntimeException("DeadSystemException", thrownIn("handleStopService", IllegalStateException())))
        assertTrue(passedOn.isEmpty())

        val otherMethod = thrownIn("onDraw", IndexOutOfBoundsException("setSpan (5 ... 9) ends beyond length 4"))
        val otherMessage = thrownIn("replaceWithSuggestion", IndexOutOfBoundsException("index 3"))
        val plain = IllegalStateException("boom")
        crash(otherMethod)
        crash(otherMessage)
        crash(plain)
        // A mismatch in the method alone, or in the message alone, is enough for a crash to be
        // passed on, and the order of arrival is kept.
        assertEquals(listOf(otherMethod, otherMessage, plain), passedOn)
    }
}
