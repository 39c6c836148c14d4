package device

import android.content.Context
import android.os.Build

object CountryCodeHelper {
    /** The device as a crash record describes it: maker, model, Android release and API level, screen size. */
    @JvmStatic
    fun describeDevice(context: Context): String {
        val metrics = context.resources.displayMetrics
        return "brand=${Build.BRAND}, model=${Build.MODEL}, android=${Build.VERSION.RELEASE}, sdk=${Build.VERSION.SDK_INT}, " +
            "screen=${metrics.widthPixels}x${metrics.heightPixels}"
    }
}
