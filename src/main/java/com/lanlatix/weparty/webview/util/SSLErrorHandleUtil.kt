/*
 * Shows an SSL-certificate error dialog and remembers the URL whose dialog was cancelled. For
 * example, after cancel on URL A with onNegative returning false, the next error for A shows no
 * dialog and just reruns onNegative, while an error for URL B still shows the dialog.
 */
package com.lanlatix.weparty.webview.util

import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.widget.CommonDialog

/*
 * 弹出SSL证书错误提示，若连续且URL相同，则跳过再次弹出
 */

internal object SSLErrorHandleUtil {
    /**
     * Set on cancel and cleared whenever onNegative returns true; it is held in a singleton, so
     * the state is shared by every caller.
     */
    private var pendingSslUrl: String? = null
    fun createSSLErrorHandleDialog(
        url: String?,
        onPositive: () -> Unit,
        onNegative: () -> Boolean
    ): CommonDialog? {
        // A null URL gets no dialog and runs neither callback.
        if (url == null) return null
        if (pendingSslUrl == url) {
            if (onNegative.invoke()) pendingSslUrl = null
            return null
        }
        return CommonDialog.Builder()
            .setTitle(ResourceHelper.getString(R.string.common_error))
            .setMessage(ResourceHelper.getString(R.string.common_ssl_error_tip))
            .setCanceledOnTouchOutside(false)
            .setNegativeText(ResourceHelper.getString(R.string.commonui_cancel))
            .setPositiveText(ResourceHelper.getString(R.string.commonui_confirm))
            .setOnPositive { onPositive.invoke() }
            .setOnNegative {
                // Recorded before onNegative runs, so a true result can clear it straight away.
                pendingSslUrl = url
                if (onNegative.invoke()) pendingSslUrl = null
            }
            .build()
    }
}
