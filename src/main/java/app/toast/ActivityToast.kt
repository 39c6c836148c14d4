package app.toast

import app.toast2.ToastUtils
import com.lanlatix.weparty.commonui.BaseActivity

/** Shows [text] as a toast over this activity. */
internal fun BaseActivity.toast(text: CharSequence) = ToastUtils.showToast(text)
