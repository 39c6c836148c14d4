package vap

import android.content.Context
import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2

/** Share launcher that ShareModule.createShareLauncher hands out: makes the short link to share. */
interface VapChecker {
    fun createShareLink(context: Context, deeplink: String, source: String, text: String, imageUrl: String): LiveData<Result2<String>>
}
