/*
 * Checks that one UserEnterBannerView picks its normal or its VIP layout from the entering user's
 * profile, not from levels or car fields, which the helper keeps fixed. The test first sets up the
 * process-wide services the view touches: the app context, the Fresco image pipeline, statistics
 * supplied as NoReports, and the SVGA player. It then calls showEnterBanner twice on the same
 * instance and reads the binding after each call. Because the instance is reused, the second call
 * also shows that the layout left visible by the first call is hidden again.
 */
package com.lanlatix.weparty.module.entereffect.view

import android.app.Activity
import android.view.View
import app.room.enter.RoomUserEnterAttr
import com.facebook.drawee.backends.pipeline.Fresco
import com.lanlatix.frame.statistics.NoReports
import com.lanlatix.frame.statistics.report.setStatConfigInitiator
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.effect.SvgaConfigProvider
import com.opensource.svgaplayer.control.SVGAManager
import com.lanlatix.weparty.module.profile.data.UserCommonConfig
import com.lanlatix.weparty.module.profile.data.UserCommonConfigInfo
import com.lanlatix.weparty.module.profile.data.UserConfigType
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.data.UserRole
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserEnterBannerTest {

    /**
     * Only the nick, the avatar URL, the user and the uid change between calls, so any layout
     * difference comes from the UserInfo passed in.
     */
    private fun enter(nick: String, user: UserInfo) = RoomUserEnterAttr(
        userCarUrl = "", newUserCarUrl = null, newAnimType = 0, userLevel = 3, userVipLevel = 0, sVipLevel = 2,
        userNick = nick, userImgUrl = "https://cdn.test/$nick.png", roomUserInfo = RoomUserInfo(userInfo = user),
        userCarExtraConfig = null, uid = user.uid)

    /** A user whose profile carries a room entrance effect (config type 122). */
    private fun vipUser(uid: Long) = UserInfo(uid = uid).apply {
        // The entrance animation's URL is given in the JSON string argument; the other positional
        // values are zeros and empty strings.
        val effect = UserCommonConfigInfo(UserConfigType.USER_ROOM_ENTRY_EFFECTS.type, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            """{"url":"https://cdn.test/enter_vip.svga"}""", "", "", 0f, "", 0, 0)
        // The map is keyed by the config's own type, so a lookup by USER_ROOM_ENTRY_EFFECTS finds
        // this entry.
        commonConfigInfo = UserCommonConfig(null, false, 0, mapOf(effect.type to effect))
    }

    @Test
    fun theBannerTakesTheVipLayoutOnlyForUsersWithAnEntranceEffect() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUtil.init(activity.application)
        // Fresco and SVGAManager are initialized only when not yet done, so another test in the
        // same process doesn't initialize them twice.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity.application)
        setStatConfigInitiator { NoReports }
        if (!SVGAManager.isInited()) SVGAManager.init(activity.application, SvgaConfigProvider.svgaConfig)
        val banner = UserEnterBannerView(activity)
        val b = banner.binding

        // User 1 has the official role and no effect config, so the normal layout shows with its
        // official icon.
        banner.showEnterBanner(enter("Ann", UserInfo(uid = 1, role = UserRole.OFFICIAL.role)), "entered the room")
        assertEquals(View.VISIBLE, b.normalLayout.visibility)
        assertEquals(View.GONE, b.vipLayout.visibility)
        assertEquals("Ann", b.nameText.text.toString())
        assertEquals("entered the room", b.contentText.text.toString())
        assertEquals(View.VISIBLE, b.officialIcon.visibility)
        assertEquals(View.VISIBLE, b.backgroundSvga.visibility)

        // The same view reused for a VIP: the normal layout goes, the VIP one shows this user.
        banner.showEnterBanner(enter("Bo", vipUser(2)), "arrived")
        assertEquals(View.GONE, b.normalLayout.visibility)
        assertEquals(View.VISIBLE, b.vipLayout.visibility)
        assertEquals("Bo", b.vipNameText.text.toString())
        assertEquals("arrived", b.vipContentText.text.toString())
        // User 2 is built without a role argument, and the VIP official icon is expected hidden.
        assertEquals(View.GONE, b.vipOfficialIcon.visibility)
        assertEquals(View.VISIBLE, b.vipBackgroundSvga.visibility)
    }
}
