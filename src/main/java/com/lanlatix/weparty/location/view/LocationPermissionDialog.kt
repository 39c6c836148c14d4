/*
 * Asks for location access in a dialog that only its two buttons can close. Confirm checks
 * App.instance.locationManager, sets a HomeUserListLocalService flag before sending the user to
 * the permission prompt or to settings, and then dismisses. Cancel runs cancelCallback and then
 * dismisses.
 */
package com.lanlatix.weparty.location.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.setFakeBold
import databinding.LayoutLocationPermissionDialogBinding
import com.lanlatix.weparty.module.userlist.datasource.local.HomeUserListLocalService
import kotlinx.coroutines.launch

class LocationPermissionDialog : BaseDialogFragment(R.layout.layout_location_permission_dialog) {

    private val binding: LayoutLocationPermissionDialogBinding by viewBinding(LayoutLocationPermissionDialogBinding::bind)
    private var cancelCallback: (() -> Unit)? = null
    var locationSettingEnableCallback: (() -> Unit)? = null

    override fun initViews() {
        binding.tvTitle.setFakeBold()
        binding.confirmButton.setOnClickListener {
            // Without permission, this sets needOpenLocationSetting and requests permission. With
            // permission but location off, it sets needLocationPermission and opens settings. With
            // both on, it runs locationSettingEnableCallback.
            lifecycleScope.launch {
                if (App.instance.locationManager.hasLocationPermission()) {
                    // When context is null, none of the location-enabled branch runs, including
                    // the callback.
                    if (context != null) {
                        if (!App.instance.locationManager.isLocationEnabled()) {
                            HomeUserListLocalService.needLocationPermission = true
                            App.instance.locationManager.openLocationSettings()
                        } else {
                            locationSettingEnableCallback?.invoke()
                        }
                    }
                } else {
                    HomeUserListLocalService.needOpenLocationSetting = true
                    App.instance.locationManager.requestPermission()
                }
            }
            // dismiss is called right after launch, without waiting for the coroutine.
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            cancelCallback?.invoke()
            dismiss()
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // The width is 80% of the screen, truncated to an int; a 1080 px screen gives 864.
        val width = (ScreenUtils.getScreenWidth()*0.8).toInt()
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and taps outside the dialog are both disabled here.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun setCallback(callback: (() -> Unit)?) {
        locationSettingEnableCallback = callback
    }

    fun setOnCancelCallback(callback: (() -> Unit)?) {
        cancelCallback = callback
    }
}
