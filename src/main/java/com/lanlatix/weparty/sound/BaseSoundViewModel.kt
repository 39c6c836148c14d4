/*
 * A base view model that turns sound and vibration switch changes from soundManager into two live
 * data streams, but only for the scene its subclass returns from getScene. It registers with
 * soundManager when constructed and unregisters in onCleared, so callbacks stop once the view
 * model is cleared.
 */
package com.lanlatix.weparty.sound

import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.weparty.sound.manager.soundManager

abstract class BaseSoundViewModel : ScopedViewModel() , SoundSceneProvider{

    open val soundLiveData: NoSendCacheValueLiveData<Boolean> = NoSendCacheMutableLiveData()

    open val vibrationLiveData: NoSendCacheValueLiveData<Boolean> = NoSendCacheMutableLiveData()

    init {
        soundManager.addListener(this)
    }

    override fun onSoundSwitchChanged(scene: SoundScene, isOn: Boolean) {
        if (scene != getScene()) {
            return
        }
        soundLiveData.send(isOn)
    }

    override fun onVibrationSwitchChanged(scene: SoundScene, isOn: Boolean) {
        if (scene != getScene()) {
            return
        }
        vibrationLiveData.send(isOn)
    }

    override fun onCleared() {
        super.onCleared()
        soundManager.removeListener(this)
    }

}
