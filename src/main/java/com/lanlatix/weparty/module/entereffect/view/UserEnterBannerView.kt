/*
 * Shows a room entry banner in one of two layouts, chosen by whether the user has an enter effect.
 * With no effect, the normal layout shows avatar, nick, text, SVIP level and official icon over
 * the bundled default SVGA. With an effect, the VIP layout shows the same fields, minus SVIP
 * level, over that effect's SVGA. Each call sets the visibility of both layouts and both icons, so
 * one banner can be reused for user after user. A failed effect load falls back to the default
 * asset only while the host activity is alive.
 */
package com.lanlatix.weparty.module.entereffect.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.util.isActivityAlive
import com.lanlatix.weparty.commonui.ext.findBaseActivity
import com.lanlatix.weparty.commonui.ext.isSvgaFile
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SvgaLoadListener
import app.ui.binding.UserEnterBannerBinding
import app.room.enter.RoomUserEnterAttr

/**
 * 用户进场横幅
 */
class UserEnterBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = UserEnterBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 展示进场的横幅
     *
     * @param userEnterAttr 进场用户信息
     * @param content 进场文案
     */
    fun showEnterBanner(userEnterAttr: RoomUserEnterAttr, content: String) {
        // If room user info or its user info is missing, this is null and the normal layout is
        // used.
        val enterEffect = userEnterAttr.roomUserInfo?.userInfo?.getEnterEffect()
        if (enterEffect.isNullOrEmpty()) {
            binding.vipLayout.setGone()
            binding.normalLayout.setVisible()
            binding.avatar.setImageUrl(userEnterAttr.userImgUrl)
            binding.nameText.text = userEnterAttr.userNick
            binding.contentText.text = content
            // The SVIP level appears only in the normal layout.
            binding.svipLevelView.setSVipLevel(userEnterAttr.sVipLevel)

            // The icon is hidden explicitly in the other branch, so a reused banner does not keep
            // the last user's icon.
            if (userEnterAttr.roomUserInfo?.userInfo?.isOfficial() == true) {
                binding.officialIcon.setVisible()
            } else {
                binding.officialIcon.setGone()
            }

            showDefaultSvga(binding.backgroundSvga)
        } else {
            binding.vipLayout.setVisible()
            binding.normalLayout.setGone()
            binding.avatarVip.setImageUrl(userEnterAttr.userImgUrl)
            binding.vipNameText.text = userEnterAttr.userNick
            binding.vipContentText.text = content
            if (userEnterAttr.roomUserInfo?.userInfo?.isOfficial() == true) {
                binding.vipOfficialIcon.setVisible()
            } else {
                binding.vipOfficialIcon.setGone()
            }
            // An effect that is not an SVGA file never gets loaded and uses the default background
            // instead.
            if (enterEffect.isSvgaFile()) {
                binding.vipBackgroundSvga.setVisible()
                binding.vipBackgroundSvga.setUrl(enterEffect, loadListener = object : SvgaLoadListener {
                    override fun onFailure(key: String?, throwable: Throwable?) {
                        // The failure callback can arrive after the screen has closed, so the
                        // fallback runs only while the activity is still alive.
                        if (!isContextInvalid()) {
                            showDefaultSvga(binding.vipBackgroundSvga)
                        }
                    }
                })
            } else {
                showDefaultSvga(binding.vipBackgroundSvga)
            }
        }
    }

    /**
     * Serves both backgrounds: it makes the given view visible, then plays the bundled
     * room_user_enter_banner.svga asset.
     */
    private fun showDefaultSvga(svgaView: WenextSvgaView) {
        svgaView.setVisible()
        svgaView.setAsset("room_user_enter_banner.svga")
    }

    private fun isContextInvalid(): Boolean {
        // The activity is found from this view, so the result follows whichever activity hosts the
        // banner right now.
        return !findBaseActivity().isActivityAlive()
    }
}
