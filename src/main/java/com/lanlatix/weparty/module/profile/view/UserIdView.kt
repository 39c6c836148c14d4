/*
 * Displays a user's id as a compact row with two looks: a numeric good id over an SVGA animation
 * sized to its digit count, or the plain short id built from the uid. XML attributes read once in
 * `init` set the copy icon, its size, and the id text color and size. `setUserInfo` then stores
 * the user and picks the look. Tapping the row copies only when `showCopyButton` is true, and
 * nothing is copied until `setUserInfo` has run. `copyUserId` either copies the uid directly or,
 * for users with a good id, opens `UserIdCopyDialog` with every id form.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.util.UiUtils
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.scaleIntDp
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.floatToIntPx
import app.ui.binding.UserIdViewBinding
import com.lanlatix.weparty.module.profile.data.SvgaIdEffect
import com.lanlatix.weparty.module.profile.data.UserInfo
import app.commonui.resources.ResourceHelper
import app.toast2.ToastUtils

class UserIdView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view. This
     * runs before `init`, even in edit mode.
     */
    private val binding = UserIdViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until `setUserInfo` is called; while it is null, `copyUserId` returns without doing
     * anything.
     */
    var userInfo: UserInfo? = null
        private set


    /**
     * These defaults hold only when the view has no attribute set; otherwise `init` overwrites
     * them from XML.
     */
    var showCopyButton: Boolean = false
    var copyButtonRes: Int = R.drawable.profile_sid_bg
    var copyButtonSize: Int = scaleIntPx(14)

    var idTextColor = Color.parseColor("#FFFFFF")
    var idTextSize = 11f
    private var goodIdVisible = false


    init {
        // In the layout editor preview, no attribute reading, sizing or click wiring runs.
        if (!isInEditMode) {
            if (attrs != null) {
                context.obtainStyledAttributes(attrs, R.styleable.UserIdView).also { ta ->
                    showCopyButton = ta.getBoolean(R.styleable.UserIdView_show_copy_btn, false)
                    copyButtonRes = ta.getResourceId(R.styleable.UserIdView_copy_btn_res_id, R.drawable.profile_copy_ic)
                    copyButtonSize = ta.getDimensionPixelSize(R.styleable.UserIdView_copy_btn_size, scaleIntPx(14))
                    idTextColor = ta.getColor(R.styleable.UserIdView_id_text_color, ResourceHelper.getColor(R.color.white))
                    // The size is kept in pixels and later applied with `COMPLEX_UNIT_PX`, so it
                    // is not scaled a second time.
                    idTextSize = ta.getDimensionPixelSize(R.styleable.UserIdView_id_text_size, scaleIntDp(11)).toFloat()
                    ta.recycle()
                }
            }
            binding.ivCopy.let {
                // The cast requires `ivCopy`'s parent to be a ConstraintLayout. The icon is made
                // square with side `copyButtonSize` pixels.
                val layoutParams = it.layoutParams as LayoutParams
                layoutParams.width = copyButtonSize
                layoutParams.height = copyButtonSize
                it.layoutParams = layoutParams
            }
            binding.tvId.setTextColor(idTextColor)
            binding.tvId.setTextSize(TypedValue.COMPLEX_UNIT_PX, idTextSize)
            binding.root.setThrottledClickListener {
                if (!showCopyButton) return@setThrottledClickListener
                copyUserId()
            }
        }
    }

    /**
     * When copying is disabled, the icon's visibility and image are left as the layout set them.
     */
    private fun setCopyButton(@DrawableRes res: Int) {
        if (showCopyButton) {
            binding.ivCopy.setVisible()
            binding.ivCopy.setImageResource(res)
        }
    }


    // Picks the SVGA effect and its width by the number of digits of the good id
    fun effectFor(idLen: Int): SvgaIdEffect {
        // Example: 1234567 has seven digits, so it gets the seven-digit asset at 80.5 converted to
        // pixels. Any length other than 6, 7 or 8 falls back to the eight-digit asset and width.
        return when (idLen) {
            6 -> SvgaIdEffect("svip_6_digit_good_id.svga", 75.7f.floatToIntPx())
            7 -> SvgaIdEffect("svip_7_digit_good_id.svga", 80.5f.floatToIntPx())
            8 -> SvgaIdEffect("svip_8_digit_good_id.svga", 91.5f.floatToIntPx())
            else -> SvgaIdEffect("svip_8_digit_good_id.svga", 91.5f.floatToIntPx())
        }
    }

    fun copyUserId() {
        val userInfo = userInfo ?: return
        // With no good id there is nothing to choose between, so the uid is copied directly.
        if (!userInfo.hasGoodId()) {
            if (UiUtils.copyToClipboard(userInfo.uid.toString(), userInfo.uid.toString())) {
                ToastUtils.showResToastAsync(R.string.profile_id_copied, 0)
            }
            return
        }

        // The dialog receives both info forms plus the uid as the short id. It shows whichever
        // form is non-null, preferring the string form.
        UserIdCopyDialog.show(
            context,
            userInfo.getStrGoodIdInfo(),
            userInfo.getGoodIdInfo(),
            userInfo.uid.toString()
        )
    }

    fun setUserInfo(userInfo: UserInfo) {
        this.userInfo = userInfo
        val goodIdInfo = userInfo.getGoodIdInfo()
        // A numeric good id of zero takes the short-id branch, the same as having no good id.
        if (goodIdInfo != null && goodIdInfo.goodId != 0) {
            goodIdVisible = true
            binding.tvId.let {
                val layoutParams = it.layoutParams as LayoutParams
                layoutParams.marginStart = scaleIntPx(18)
                it.layoutParams = layoutParams
                it.text = goodIdInfo.goodId.toString()
                it.setTextColor(ResourceHelper.getColor(R.color.white))
            }
            binding.svgaEffectId.setVisible()
            // The animation's asset and width both come from `effectFor`, chosen by the good id's
            // digit count.
            val effect = effectFor(goodIdInfo.goodId.toString().length)
            binding.svgaEffectId.let {
                val layoutParams = it.layoutParams
                layoutParams.width = effect.width
                it.layoutParams = layoutParams
            }
            binding.svgaEffectId.setAsset(effect.url)
            setCopyButton(R.drawable.profile_copy_good_id_ic)

        } else {
            binding.svgaEffectId.setGone()
            // The shown text is the `profile_short_id` string formatted with the uid.
            binding.tvId.text = ResourceHelper.getString(R.string.profile_short_id, userInfo.uid.toString())
            binding.tvId.setTextColor(idTextColor)
            binding.tvId.setPadding(0, 0, 0, 0)
            // Here the icon is `copyButtonRes`, taken from XML or its default. The good-id branch
            // always uses its own fixed icon.
            setCopyButton(copyButtonRes)
        }
    }


}
