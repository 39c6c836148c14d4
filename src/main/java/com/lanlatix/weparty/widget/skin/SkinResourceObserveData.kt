package com.lanlatix.weparty.widget.skin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.util.isMainThread
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import skin.SkinTabConfig

/** One skin resource's current look; a null config means the default picture. */
data class SkinResourceEntity(val skinConfig: SkinTabConfig?)

/**
 * Holds the skin of one resource type for the views that show it (SkinView.observeSkin).
 */
class SkinResourceObserveData(val resourceKey: SkinResourceType) {

    private val mutableSkin = MutableLiveData<SkinResourceEntity>()

    val skinLiveData: LiveData<SkinResourceEntity> = mutableSkin

    /** Off the main thread the update is posted, so quick successive posts reach observers as the latest. */
    fun update(skinConfig: SkinTabConfig?) {
        val entity = SkinResourceEntity(skinConfig)
        if (isMainThread()) {
            mutableSkin.value = entity
        } else {
            mutableSkin.postValue(entity)
        }
    }
}
