package com.lanlatix.weparty.module.gift.header

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftStatus
import com.lanlatix.weparty.module.gift.header.viewbinder.CustomGiftViewBinder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomGiftHeaderTest {

    private fun config(vipLevel: Int, mine: GiftInfo?, cp: GiftInfo?) =
        CustomGiftConfig(vipLevel, mine, cp, emptyMap(), 0, emptyList())

    @Test
    fun theCustomGiftRowShowsEachBarsStateAndHidesTheCpBarWithoutAGift() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUtil.init(activity.application)
        AAB.setApplication(activity.application)   // the profile facade behind the VIP check
        val binder = CustomGiftViewBinder()
        val holder = binder.onCreateViewHolder(LayoutInflater.from(activity), FrameLayout(activity))
        val mine = holder.binding.customGiftBar.binding
        val cp = holder.binding.cpCustomGiftBar.binding

        // An approved gift of my own with two and a half days left; no CP gift.
        val approved = GiftInfo(name = "Mine", status = GiftStatus.APPROVED.status,
            expireTime = System.currentTimeMillis() + 60 * 60 * 60 * 1000L)
        binder.onBindViewHolder(holder, RoomGiftHeaderData.CustomGiftData(config(0, approved, null)))
        assertEquals(" expires 3", mine.contentText.text.toString())
        assertEquals(View.VISIBLE, mine.editButton.visibility)
        assertEquals("Postponed", mine.settingButton.text.toString())
        assertEquals(View.GONE, cp.root.visibility)

        // No gift of my own below the VIP level the config asks for; a rejected CP gift.
        val rejected = GiftInfo(name = "Ours", status = GiftStatus.APPROVAL_REJECT.status)
        binder.onBindViewHolder(holder, RoomGiftHeaderData.CustomGiftData(config(5, null, rejected)))
        assertEquals("Up to 5 custom gifts", mine.contentText.text.toString())
        assertEquals(View.GONE, mine.editButton.visibility)
        assertEquals(View.GONE, mine.settingButton.visibility)
        assertEquals(View.VISIBLE, cp.root.visibility)
        assertEquals("Rejected: CP gift", cp.contentText.text.toString())
        assertEquals(View.VISIBLE, cp.editButton.visibility)

        // A bar that hid its button shows it again once its gift is approved.
        binder.onBindViewHolder(holder, RoomGiftHeaderData.CustomGiftData(config(0, approved, null)))
        assertEquals(View.VISIBLE, mine.settingButton.visibility)

        // An approved gift whose time has run out can't be edited any more.
        val expired = GiftInfo(name = "Mine", status = GiftStatus.APPROVED.status,
            expireTime = System.currentTimeMillis() - 60 * 60 * 1000L)
        binder.onBindViewHolder(holder, RoomGiftHeaderData.CustomGiftData(config(0, expired, null)))
        assertEquals(View.GONE, mine.editButton.visibility)

        // Without a config the whole row goes.
        binder.onBindViewHolder(holder, RoomGiftHeaderData.CustomGiftData(null))
        assertEquals(View.GONE, holder.binding.root.visibility)
    }
}
