/*
 * Copies the device id to the clipboard and reports the outcome through a single-event LiveData.
 */
package com.lanlatix.frame.deviceid.viewmodel

import com.lanlatix.frame.deviceid.DeviceIdProvider
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.frame.util.UiUtils

class DeviceIdViewModel: ScopedViewModel() {
    private suspend fun copyDeviceIdToClipBoard(deviceIdService: DeviceIdProvider, copyState: SingleEventLiveData<Boolean>) {
        // The synchronous id is used when it is non-empty; otherwise the method suspends on a
        // fetch. If the id is still empty, it emits false and leaves the clipboard alone.
        val deviceId = deviceIdService.getDeviceId().ifEmpty {
            deviceIdService.fetchDeviceId()
        }
        if (deviceId.isEmpty()) {
            emit(copyState, false)
            return
        }
        val copy = UiUtils.copyToClipboard(deviceId, deviceId)
        emit(copyState, copy)
    }
}
