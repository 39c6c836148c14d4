/*
 * A ConstraintLayout that shows avatar and gender certification badges from a user's config. Two
 * XML attributes, read once at construction, fix which badges may appear and whether each appears
 * as an icon or as a tag. setCertificationStatus looks up the real-auth entry, converts it to
 * certification info and shows or hides each container. A null config, a missing entry or content
 * of another type hides both containers.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.UserCertificationBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.module.profile.data.UserCertificationInfo
import com.lanlatix.weparty.module.profile.data.UserCommonConfig
import com.lanlatix.weparty.module.profile.data.UserConfigType

class UserCertificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // View Binding
    val binding = UserCertificationBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    // 控制显示模式的枚举
    enum class CertificationDisplayMode {
        All,        // 显示所有认证信息
        AvatarOnly, // 只显示头像认证
        GenderOnly  // 只显示性别认证
    }

    // 当前显示模式
    private var displayMode: CertificationDisplayMode = CertificationDisplayMode.All

    // 控制是否只显示图标的标志
    private var onlyShowIcon: Boolean = false

    init {
        // 从XML属性读取显示模式和图标显示控制
        context.obtainStyledAttributes(attrs, R.styleable.UserCertificationView, defStyleAttr, 0)
            .apply {
                // 读取是否只显示图标
                onlyShowIcon = getBoolean(
                    R.styleable.UserCertificationView_only_show_icon,
                    false
                )

                // 读取显示模式
                displayMode = when (getInt(
                    R.styleable.UserCertificationView_certification_display_mode,
                    0
                )) {
                    // An attribute value of 1 or 2 selects a single badge. A value of 0, a missing
                    // attribute or any other number falls back to All.
                    1 -> CertificationDisplayMode.AvatarOnly
                    2 -> CertificationDisplayMode.GenderOnly
                    else -> CertificationDisplayMode.All
                }
                // The typed array is recycled only after both reads, because it cannot be read
                // once it has been returned.
                recycle()
            }
    }

    /**
     * 设置认证状态
     * @param userConfig 认证状态实体
     */
    fun setCertificationStatus(userConfig: UserCommonConfig? = null) {
        // 数据空处理
        val certification =
            userConfig?.userConfigValue?.get(UserConfigType.USER_REAL_AUTH.type)
                ?.convertToUserConfigContent() as? UserCertificationInfo
                ?: run {
                    // 数据为空时隐藏所有认证信息
                    binding.avatarCertificationContainer.setGone()
                    binding.genderCertificationContainer.setGone()
                    // This returns from setCertificationStatus itself, because run is inline. The
                    // icon and tag children keep whatever state they had before.
                    return
                }
        // 处理头像认证
        if ((displayMode == CertificationDisplayMode.All || displayMode == CertificationDisplayMode.AvatarOnly)
            && certification.isAvatarCertified()
        ) {
            // The icon and tag are mutually exclusive: with onlyShowIcon true only the icon shows,
            // and with it false only the tag shows.
            binding.avatarCertificationContainer.setVisibleOrGone(true)
            // 根据 onlyShowIcon 控制图标显示
            binding.avatarCertificationIcon.setVisibleOrGone(onlyShowIcon)
            binding.avatarCertificationTag.setVisibleOrGone(!onlyShowIcon)
        } else {
            // The container is also hidden when the mode excludes avatars, so GenderOnly hides
            // even a certified avatar.
            binding.avatarCertificationContainer.setVisibleOrGone(false)
        }

        // 处理性别认证
        if ((displayMode == CertificationDisplayMode.All || displayMode == CertificationDisplayMode.GenderOnly)
            && certification.isGenderCertified()
        ) {
            // This follows the same rules as the avatar badge, keyed on the gender mode and gender
            // certification.
            binding.genderCertificationContainer.setVisibleOrGone(true)
            // 根据 onlyShowIcon 控制图标显示
            binding.genderCertificationIcon.setVisibleOrGone(onlyShowIcon)
            binding.genderCertificationTag.setVisibleOrGone(!onlyShowIcon)
        } else {
            binding.genderCertificationContainer.setVisibleOrGone(false)
        }
    }

}
