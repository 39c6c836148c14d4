/*
 * Fills a car entry user block: an animated nickname background with a "text" slot showing the VIP
 * recharge level and an "avatar" slot showing the user's avatar, plus a nickname label coloured
 * from the config. The binding is inflated and attached to this layout when the view is built.
 * updateUserInfo then pushes one user's data into it. The background gets a DynamicAnimSource
 * whose callbacks supply each text and image by key.
 */
package com.lanlatix.weparty.module.entereffect.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.effect.dynamic.AnimExtraConfig
import app.effect.dynamic.DynamicAnimImage
import app.effect.dynamic.DynamicAnimSource
import app.effect.dynamic.DynamicAnimText
import com.lanlatix.frame.image.imageService
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.decorate.data.CarCustomizedConfig
import com.lanlatix.weparty.module.profile.view.UserNameTextView
import app.ui.binding.CarCustomizedUserBinding
import app.commonui.resources.ResourceHelper
import app.room.enter.RoomUserEnterAttr

/**
 * 座驾名字、头像、昵称框组件
 */
class CarCustomizedUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = CarCustomizedUserBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 绑定自定义用户信息
     */
    fun updateUserInfo(config: CarCustomizedConfig, userEnterAttr: RoomUserEnterAttr) {
        // Set before the source is given below, so the background animation plays once.
        binding.nameBgIv.setConfig(AnimExtraConfig(loopCount = 1))

        // 头像尺寸
        val avatarSize = 90
        // 优先使用房间用户信息中的头像地址，否则使用进场信息中的地址
        val avatarUrl = userEnterAttr.roomUserInfo?.userInfo?.url ?: userEnterAttr.getDynamicOrImgUrl()
        // The URL here and the bitmap size below both use 90, so the avatar slot gets a 90×90
        // image.
        val resizedUrl = imageService.buildResizedUrl(avatarUrl, avatarSize, avatarSize)
        binding.nameBgIv.setUrl(config.nickBg, object : DynamicAnimSource {
            // With a recharge level of 3 the "text" slot shows "VIP3"; with no room user info or
            // no level it shows an empty string.
            override fun loadTexts(callback: (Map<String, DynamicAnimText>) -> Unit) {
                callback(
                    mapOf(
                        "text" to DynamicAnimText(
                            userEnterAttr.roomUserInfo?.userInfo?.getVipRechargeLevel()?.let { "VIP$it" } ?: "",
                            ResourceHelper.getColor(R.color.white),
                            fontSizePx = 18,
                            fontBold = true
                        )
                    )
                )
            }

            override fun loadImages(callback: (Map<String, DynamicAnimImage>) -> Unit) {
                callback(
                    mapOf(
                        "avatar" to DynamicAnimImage {
                            // The fetch sits inside the DynamicAnimImage lambda, so it runs only
                            // when that lambda is invoked, not while updateUserInfo runs.
                            imageService.getBitmapSync(resizedUrl, Size(avatarSize, avatarSize))
                        }
                    )
                )
            }
        })
        // The shown name is worked out from the uid and the raw nick, so it may differ from
        // userNick.
        val displayName = UserNameTextView.getDisplayName(
            uid = userEnterAttr.uid,
            originalName = userEnterAttr.userNick
        )

        // 设置用户昵称
        binding.nameTv.text = displayName
        // 设置昵称文字颜色
        binding.nameTv.setTextColor(parseColorOrDefault(config.nickColor))
    }

    /**
     * 安全解析颜色字符串，解析失败时使用白色
     */
    fun parseColorOrDefault(colorString: String?): Int {
        // Any exception while parsing, such as an unknown name or malformed hex like "#12", falls
        // back to white; "#FF0000" parses to opaque red.
        return try {
            Color.parseColor(colorString)
        } catch (e: Exception) {
            ResourceHelper.getColor(R.color.white)
        }
    }

    companion object
}
