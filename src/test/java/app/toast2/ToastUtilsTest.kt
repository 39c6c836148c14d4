/*
 * Checks the texts ToastUtils shows for results and that a toast requested off the main thread is
 * still shown. lastToast first idles the main looper, where the toasts are posted, and then reads
 * the newest toast text from Robolectric's shadow.
 */
package app.toast2

import android.os.Looper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ToastUtilsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
    }

    private fun lastToast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun resultToastNamesServerErrorWithCodeThenExceptionElseSuccess() {
        // A server error with a message and code 42 is formatted through commonui_error_msg;
        // without a code the bare message is shown.
        ToastUtils.showResult(Result2.Failure(BaseError("busy", 42)))
        assertEquals(app.getString(R.string.commonui_error_msg, "busy", 42), lastToast())

        ToastUtils.showResult(Result2.Failure(BaseError("busy")))
        assertEquals("busy", lastToast())

        // With no error message, showResultError uses the exception's message, and with neither it
        // uses common_failed.
        ToastUtils.showResultError(Result2.Failure(BaseError(exception = IOException("timeout"))))
        assertEquals("timeout", lastToast())

        ToastUtils.showResultError(Result2.Failure(BaseError()))
        assertEquals(app.getString(R.string.common_failed), lastToast())

        // A success result shows the common_success text.
        ToastUtils.showResult(Result2.Success(Unit))
        assertEquals(app.getString(R.string.common_success), lastToast())
    }

    @Test
    fun toastFromWorkerThreadIsShownOnMainThread() {
        val worker = Thread { ToastUtils.showToast("from worker") }
        // join ensures the worker has requested the toast before lastToast idles the main looper
        // to show it.
        worker.start()
        worker.join()
        assertEquals("from worker", lastToast())
    }
}
