/*
 * Renders an intimacy level badge in one of two looks, switching between two layouts that are both
 * inflated into this same container. setCoupleInfo is the usual entry point: it filters out
 * missing data and merchant viewers, then updateLabel applies the level and experience thresholds
 * and picks a style from the couple type. Couple and Friend types go to showCoupleLabel, which
 * draws a filled rounded background on the container itself. Other types go to showNormalLabel,
 * which clears that background and draws a dashed one on a child view. Each show method resets the
 * visibility, background, padding and height left by the other, so the view can be rebound
 * repeatedly.
 */
package com.lanlatix.weparty.module.message.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePaddingRelative
import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.couple.data.CoupleType
import com.lanlatix.weparty.module.couple.data.CoupleUserInfo
import com.lanlatix.weparty.module.couple.data.FriendType
import com.lanlatix.weparty.module.profile.ProfileModule
import app.ui.binding.IntimacyLevelLabelBinding
import app.ui.binding.IntimacyLevelLabelCoupleBinding

class IntimacyLevelLabelView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Both bindings attach their views to this container at construction; the show methods decide
     * which set is visible.
     */
    val binding = IntimacyLevelLabelBinding.inflate(LayoutInflater.from(context), this)
    val bindingCouple = IntimacyLevelLabelCoupleBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Corner radius for the dashed background built in the non-couple branch of
     * createLabelBackground.
     */
    private val cornerRadius by lazy {
        11.scaleIntPx
    }
    /**
     * Start padding applied to the level text in the normal label.
     */
    private val paddingStartDefault by lazy {
        7.scaleIntPx
    }
    /**
     * Corner radius of the container background drawn for couple and friend labels.
     */
    private val coupleCornerRadius by lazy {
        6.scaleIntPx
    }
    /**
     * Horizontal padding on both sides of the couple label for every type except a Bestie friend.
     */
    private val couplePaddingDefault by lazy {
        6.scaleIntPx
    }
    /**
     * Smaller horizontal padding, used only when the couple type is Friend and the friend type is
     * Bestie.
     */
    private val couplePaddingBestie by lazy {
        4.scaleIntPx
    }

    /**
     * Switches to the compact couple layout: hides all four normal-label views, shows the couple
     * icon and text, and styles the container itself rather than a child view.
     */
    fun showCoupleLabel(coupleType: Int, friendType: Int, exp: Long) {
        binding.labelBackground.setGone()
        binding.labelIcon.setGone()
        binding.levelText.setGone()
        binding.labelCenter.setGone()
        bindingCouple.labelIvCouple.setVisible()
        bindingCouple.levelTvCouple.setVisible()

        bindingCouple.labelIvCouple.setImageResource(getLevelIconRes(coupleType, friendType))
        // The raw experience number is shown, so exp 1520 displays as "1520".
        bindingCouple.levelTvCouple.text = exp.toString()

        // Because the background is set on the container here, showNormalLabel must set it back to
        // null.
        background = createCoupleBackground(coupleType, friendType);
        // For example, Friend with Bestie gives 4 scaled px on each side, while Couple, or Friend
        // with Buddy, gives 6.
        val padding =
            if (CoupleType.fromValue(coupleType) == CoupleType.Friend && FriendType.findByType(friendType) == FriendType.Bestie) {
                couplePaddingBestie
            } else {
                couplePaddingDefault
            }
        setPaddingRelative(padding, 0, padding, 0)
        // Taller than the 11 scaled px used by the normal label; this has no effect if the view
        // has no layout params yet.
        setHeight(13.scaleIntPx)
    }

    /**
     * Only the normal label uses this: couple and friend types get white text, and every other
     * type gets the remaining colour resource.
     */
    fun getLevelTextColorRes(coupleType: Int, friendType: Int): Int {
        return when (CoupleType.fromValue(coupleType)) {
            CoupleType.Couple -> {
                R.color.white
            }

            CoupleType.Friend -> {
                R.color.white
            }

            else -> {
                R.color.color_FFFF5686
            }
        }
    }

    /**
     * Picks the fill colour from the couple type and, for friends, from the friend type. Unknown
     * friend types and non-couple types share one fallback resource. Every result uses the same
     * corner radius and a 1 scaled px stroke.
     */
    fun createCoupleBackground(coupleType: Int, friendType: Int): Drawable {
        val bgColorRes = when (CoupleType.fromValue(coupleType)) {
            CoupleType.Couple -> {
                R.color.color_FFFF50AE
            }

            CoupleType.Friend -> {
                when (FriendType.findByType(friendType)) {
                    FriendType.Bestie -> {
                        R.color.color_FFC952FC
                    }

                    FriendType.Buddy -> {
                        R.color.color_FF32A3FF
                    }

                    else -> {
                        R.color.color_33FF5686
                    }
                }
            }

            else -> {
                R.color.color_33FF5686
            }
        }
        return DrawableBuilder()
            .rectangle()
            .cornerRadius(coupleCornerRadius)
            .solidColor(ResourceHelper.getColor(bgColorRes))
            .strokeWidth(1.scaleIntPx)
            .strokeColor(Color.argb(133, 255, 255, 255))
            .build()
    }

    /**
     * Builds the child background for showNormalLabel. When reached through updateLabel, only
     * non-couple types arrive here, so the dashed branch is the one used. The first branch repeats
     * createCoupleBackground's colours but with a 9 scaled px radius and an opaque white stroke.
     */
    fun createLabelBackground(
        coupleType: Int,
        friendType: Int,
    ): Drawable {
        when (CoupleType.fromValue(coupleType)) {
            CoupleType.Couple, CoupleType.Friend -> {
                val bgColorRes = when (CoupleType.fromValue(coupleType)) {
                    CoupleType.Couple -> {
                        R.color.color_FFFF50AE
                    }

                    CoupleType.Friend -> {
                        when (FriendType.findByType(friendType)) {
                            FriendType.Bestie -> {
                                R.color.color_FFC952FC
                            }

                            FriendType.Buddy -> {
                                R.color.color_FF32A3FF
                            }

                            else -> {
                                R.color.color_33FF5686
                            }
                        }
                    }

                    else -> {
                        R.color.color_33FF5686
                    }
                }
                return DrawableBuilder()
                    .rectangle()
                    .cornerRadius(9.scaleIntPx)
                    .solidColor(ResourceHelper.getColor(bgColorRes))
                    .strokeWidth(1.scaleIntPx)
                    .strokeColor(ResourceHelper.getColor(R.color.white))
                    .build()
            }
            else -> {
                // Produces a dashed outline with a dash gap of 0, plus a translucent fill.
                val builder = DrawableBuilder()
                    .rectangle()
                    .dashed(true)
                    .stroke()
                    .dashColor(ResourceHelper.getColor(R.color.color_33FF5686))
                    .fillColor(ResourceHelper.getColor(R.color.color_1CFF5686))
                    .dashGap(0)
                // Large layouts round the start and end corners, and other layouts round the top
                // and bottom corners; both use the same cornerRadius.
                if (ScreenUtils.isLargeLayout()) {
                    builder
                        .cornerRadiusStart(cornerRadius)
                        .cornerRadiusEnd(cornerRadius)
                } else {
                    builder
                        .cornerRadiusTop(cornerRadius)
                        .cornerRadiusBottom(cornerRadius)
                }
                return builder.build()
            }
        }
    }

    /**
     * Decides whether the badge shows at all, then which style it uses. For example, level 3
     * without forceShow hides it, level 3 with forceShow and exp 50 shows it, and level 8 with exp
     * 0 still hides it.
     */
    fun updateLabel(
        level: Int,
        coupleType: Int,
        friendType: Int,
        exp: Long,
        forceShow: Boolean,
    ) {
        if (!forceShow && level < 5) {
            setGone()
            return
        }

        // forceShow does not bypass this check, so a zero or negative experience value always
        // hides the badge.
        if (exp <= 0) {
            setGone()
            return
        }
        // Visibility is restored here because an earlier call may have hidden the whole view.
        setVisible()
        // Any value that CoupleType.fromValue does not map to Couple or Friend takes the normal
        // label.
        when (CoupleType.fromValue(coupleType)) {
            CoupleType.Couple, CoupleType.Friend -> {
                showCoupleLabel(coupleType, friendType, exp)
            }

            else -> {
                showNormalLabel(coupleType, friendType, exp)
            }
        }
    }


    /**
     * Mirrors showCoupleLabel: shows the four normal-label views, hides the couple pair, and
     * undoes the container background and padding that the couple style sets.
     */
    fun showNormalLabel(coupleType: Int, friendType: Int, exp: Long) {
        binding.labelBackground.setVisible()
        binding.labelIcon.setVisible()
        binding.levelText.setVisible()
        binding.labelCenter.setVisible()
        bindingCouple.labelIvCouple.setGone()
        bindingCouple.levelTvCouple.setGone()
        background = null
        setPaddingRelative(0, 0, 0, 0)
        setHeight(11.scaleIntPx)
        binding.labelBackground.background = createLabelBackground(
            coupleType, friendType
        )
        binding.labelIcon.setImageResource(getLevelIconRes(coupleType, friendType))
        binding.levelText.text = exp.toString()
        binding.levelText.setTextColor(
            ResourceHelper.getColor(
                getLevelTextColorRes(coupleType, friendType)
            )
        )
        // Only the start padding changes; the other sides keep whatever the layout defines.
        binding.levelText.updatePaddingRelative(start = paddingStartDefault)
    }

    /**
     * Used by both styles; unknown friend types and non-couple types fall back to the generic
     * intimacy icon.
     */
    fun getLevelIconRes(coupleType: Int, friendType: Int): Int {
        return when (CoupleType.fromValue(coupleType)) {
            CoupleType.Couple -> {
                R.drawable.common_intimacy_cp_level_iv
            }

            CoupleType.Friend -> {
                return when (FriendType.findByType(friendType)) {
                    FriendType.Bestie -> {
                        R.drawable.common_intimacy_bestie_level_iv
                    }

                    FriendType.Buddy -> {
                        R.drawable.common_intimacy_buddy_level_iv
                    }

                    else -> {
                        R.drawable.common_intimacy_level_iv
                    }
                }
            }

            else -> {
                R.drawable.common_intimacy_level_iv
            }
        }
    }

    /**
     * Does nothing when the view has no layout params, so a height requested at that point is lost
     * rather than deferred.
     */
    fun setHeight(layoutHeight: Int) {
        val layoutParams = layoutParams ?: return
        layoutParams.height = layoutHeight
        // Reassigning the params is what requests a new layout with the changed height.
        setLayoutParams(layoutParams)
    }

    /**
     * Hides the badge when info is null or the current user is a merchant. A missing current user
     * counts as not a merchant, because only a true result hides the badge.
     */
    fun setCoupleInfo(info: CoupleUserInfo?, forceShow: Boolean = false) {
        if (info != null && ProfileModule.instance.getCurrentUserInfo()?.isMerchant() != true) {
            updateLabel(info.level, info.type, info.friendType, info.exp, forceShow)
        } else {
            setGone()
        }
    }
}
