/*
 * A button that switches between two containers, changing the root background to match. The
 * unlocked container holds the main and privileges text, and the locked container holds the lock
 * text. XML attributes set the starting text and lock state, and updateLockState then applies the
 * visibility. setUnlocked later flips the state and reapplies it. The text setters change only
 * labels and never the lock state.
 */
package com.lanlatix.weparty.module.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import app.ui.binding.VipUnlockButtonBinding
import app.commonui.resources.ResourceHelper

class VipUnLockButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: VipUnlockButtonBinding =
        VipUnlockButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Defaults to true, so a view built without attributes starts unlocked.
     */
    private var isUnlocked: Boolean = true
    /**
     * Mirrors the lock label as a plain String, and a null input stores an empty string.
     */
    private var lockedText: String = ""

    init {
        // Attributes must be read before updateLockState so that vipUnlocked from XML decides
        // which container is first shown.
        attrs?.let { applyAttributes(it) }
        updateLockState()
    }

    private fun applyAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.VipUnLockButtonView,
            0,
            0
        )

        val vipText = typedArray.getString(R.styleable.VipUnLockButtonView_vipText)
        isUnlocked = typedArray.getBoolean(R.styleable.VipUnLockButtonView_vipUnlocked, true)

        // The vipText goes to only one label: the main text when unlocked, or the lock text when
        // locked. The background chosen here is set again by updateLockState.
        vipText?.let {
            if (isUnlocked) {
                binding.mainText.text = it
                binding.clRoot.background = ResourceHelper.getDrawable(R.drawable.visitors_recharge_btn_upgrade_bg)
            } else {
                lockedText = it
                binding.lockText.text = it
                binding.clRoot.background = ResourceHelper.getDrawable(R.drawable.visitors_recharge_btn_upgrade_lock_bg)
            }
        }

        // Returns the TypedArray to the system after all reads; it must not be used afterwards.
        typedArray.recycle()
    }

    fun setText(@StringRes stringRes: Int) {
        binding.mainText.text = ResourceHelper.getString(stringRes)
    }

    fun setText(text: CharSequence?) {
        binding.mainText.text = text
    }

    fun setLockedText(@StringRes stringRes: Int) {
        lockedText = ResourceHelper.getString(stringRes)
        binding.lockText.text = lockedText
    }

    fun setLockedText(text: CharSequence?) {
        lockedText = text?.toString() ?: ""
        binding.lockText.text = text
    }

    /**
     * For example, level 5 formats common_vip_unlocked_above with "5" and stores it as the lock
     * text.
     */
    fun setLockedTextWithLevel(level: Int) {
        setLockedText(ResourceHelper.getString(R.string.common_vip_unlocked_above, level.toString()))
    }

    fun setPrivilegesText(@StringRes stringRes: Int) {
        binding.privilegesText.text = ResourceHelper.getString(stringRes)
    }

    fun setPrivilegesText(text: CharSequence?) {
        binding.privilegesText.text = text
    }

    /**
     * Changes the alpha of the lock text only, not of the whole button.
     */
    fun setBtnAlpha(alpha: Float) {
        binding.lockText.alpha = alpha
    }

    fun setUnlocked(unlocked: Boolean) {
        isUnlocked = unlocked
        updateLockState()
    }

    /**
     * Exactly one container is visible at a time, and the other is gone so it takes no layout
     * space.
     */
    private fun updateLockState() {
        if (isUnlocked) {
            binding.unlockedContainer.setVisible()
            binding.lockedContainer.setGone()
            binding.clRoot.background = ResourceHelper.getDrawable(R.drawable.visitors_recharge_btn_upgrade_bg)
        } else {
            binding.unlockedContainer.setGone()
            binding.lockedContainer.setVisible()
            binding.clRoot.background = ResourceHelper.getDrawable(R.drawable.visitors_recharge_btn_upgrade_lock_bg)
        }
    }
}
