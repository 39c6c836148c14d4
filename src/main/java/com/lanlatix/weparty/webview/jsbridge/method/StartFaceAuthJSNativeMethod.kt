/*
 * Starts face certification from a web page. On the top activity's lifecycle scope it asks for the
 * camera permission. If granted, it launches CertificationModule with the request's fields and
 * CertificationType.NONE; if not, it shows a dialog that can open the app's settings. The JS
 * callback does not wait for that outcome.
 */
package com.lanlatix.weparty.webview.jsbridge.method

import android.Manifest
import androidx.lifecycle.lifecycleScope
import app.effect.callback.JsCallback
import com.lanlatix.frame.permission.PermissionManager
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.module.certification.CertificationModule
import com.lanlatix.weparty.module.certification.CertificationParams
import com.lanlatix.weparty.module.certification.CertificationScene
import com.lanlatix.weparty.module.certification.CertificationType
import kotlinx.coroutines.launch
import app.commonui.resources.ResourceHelper

class StartFaceAuthJSNativeMethod: JSBridgeMethod<StartFaceAuthReq, Any> {
    override val methodName: String = "startFaceAuth"

    override fun handle(data: StartFaceAuthReq, callback: JsCallback<Any>?) {
        // Without a BaseActivity on top nothing is started and no callback is sent
        val currentActivity = AppUtil.getTopActivity() as? BaseActivity ?: return
        // Running on the activity's lifecycleScope lets the flow suspend for the permission
        // result, and the flow is cancelled if the activity is destroyed first.
        currentActivity.lifecycleScope.launch {
            val result = PermissionManager.requestPermissionsAsync(currentActivity, listOf(Manifest.permission.CAMERA))
            if (result.allGranted) {
                // Only the scene string is converted, via CertificationScene.fromScene; the other
                // request fields are passed through unchanged.
                CertificationModule.startCertification(
                    context = currentActivity,
                    params = CertificationParams(
                        type = CertificationType.NONE,
                        scene = CertificationScene.fromScene(data.scene),
                        anchorId = data.anchorId,
                        proxyType = data.proxyType,
                        proxyName = data.proxyName,
                        proxyAlias = data.proxyAlias,
                        extraInfo = data.extraInfo,
                        requestOrder = data.requestOrder
                    )
                )
            } else {
                // When the camera is denied, the positive button opens the app's settings page and
                // the default cancel button just closes the dialog. Either click dismisses it.
                CommonDialog.Builder()
                    .setMessage(ResourceHelper.getString(R.string.camera_permission_no_granted))
                    .setOnPositive {
                        PermissionManager.openAppSettings(currentActivity)
                    }
                    .setDismissAfterClick(true)
                    .setShowDefaultCancel(true)
                    .build()
                    .show(currentActivity.supportFragmentManager)
            }
        }

        // This runs once launch returns, not when the coroutine finishes, so success is reported
        // whether the permission is granted or denied.
        callback?.onSuccess(Any())
    }
}
