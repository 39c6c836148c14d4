/*
 * Shared base for reward preview dialogs. onCreate copies the resource URL, dynamic URL and
 * animation type from the fragment arguments into open fields that subclasses read while building
 * their views. startPreview shows the dialog. Arguments must be set before creation, or all three
 * fields stay null.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.os.Build
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.effect.data.EffectAnimType
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment

/**
 * 礼物预览基类
 *
 * @param layoutRes 布局id
 */
abstract class BaseRewardPreviewDialog(@LayoutRes layoutRes: Int, tag: String): BaseDialogFragment(layoutRes), PreviewLauncher {

    open var resourceUrl: String? = null
    open var dynamicUrl: String? = null
    open var animType: EffectAnimType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resourceUrl = arguments?.getString("extra_reward_resource_url")
        dynamicUrl = arguments?.getString("extra_reward_dynamic_url")
        // API 33 adds a typed getSerializable. Older versions use the untyped call with a safe
        // cast, which yields null for a value of another type.
        animType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("extra_reward_anim_type", EffectAnimType::class.java)
        } else {
            (arguments?.getSerializable("extra_reward_anim_type") as? EffectAnimType)
        }
    }

    override fun startPreview(fragmentManager: FragmentManager) {
        show(fragmentManager, tag)
    }

}
