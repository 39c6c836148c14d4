/*
 * Collects reward preview settings through chained setters and turns them into a preview dialog
 * chosen by product type. build picks the dialog through createDialog, which subclasses may
 * override. It then hands the urls and the animation type over as fragment arguments.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.os.Bundle
import com.lanlatix.frame.effect.data.EffectAnimType
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.operation.data.ProductTypeConstant

open class RewardPreviewBuilder {

    @JvmField
    var type: Int? = null
    @JvmField
    var resourceUrl: String? = null
    @JvmField
    var dynamicUrl: String? = null
    @JvmField
    var animType: EffectAnimType? = null

    fun setType(type: Int?): RewardPreviewBuilder {
        this.type = type
        return this
    }

    fun setResourceUrl(resourceUrl: String?): RewardPreviewBuilder {
        this.resourceUrl = resourceUrl
        return this
    }

    fun setDynamicUrl(dynamicUrl: String?): RewardPreviewBuilder {
        this.dynamicUrl = dynamicUrl
        return this
    }

    /**
     * The raw int is converted at once through EffectAnimType.fromType, so the field holds the
     * enum form.
     */
    fun setAnimType(animType: Int?): RewardPreviewBuilder {
        this.animType = EffectAnimType.fromType(animType)
        return this
    }

    fun getResourceUrl(): String? = resourceUrl

    fun getDynamicUrl(): String? = dynamicUrl

    fun build(): PreviewLauncher? {
        // Without a type no dialog is made, so build returns null even when urls are set.
        val type = type ?: return null
        val dialog = createDialog(type)
        // Arguments are attached only to BaseDialogFragment instances. Any other PreviewLauncher
        // gets no urls or animation type.
        if (dialog is BaseDialogFragment) {
            val bundle = Bundle().apply {
                putString("extra_reward_resource_url", this@RewardPreviewBuilder.resourceUrl)
                putString("extra_reward_dynamic_url", this@RewardPreviewBuilder.dynamicUrl)
                putSerializable("extra_reward_anim_type", this@RewardPreviewBuilder.animType)
            }
            dialog.arguments = bundle
        }
        return dialog
    }

    /**
     * Any type not matched below, including unknown ones, falls back to OtherPreviewDialog.
     */
    open fun createDialog(type: Int): PreviewLauncher {
        return when (type) {
            ProductTypeConstant.Car.type -> CarPreviewDialog()
            ProductTypeConstant.AvatarFrame.type -> FramePreviewDialog()
            ProductTypeConstant.Theme.type -> ThemePreviewDialog()

            ProductTypeConstant.MEDAL.type -> MedalPreviewDialog()
            else -> OtherPreviewDialog()
        }
    }
}
