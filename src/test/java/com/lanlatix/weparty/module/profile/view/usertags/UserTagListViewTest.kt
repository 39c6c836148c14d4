/*
 * Checks that UserTagListView's data setter keeps only the tags their user can show. User 7 has a
 * gender, a flag URL and a merchant type, so its country, gender and merchant tags stay; its
 * official tag and every tag of the bare user 8 are dropped. The kept tags keep their input order.
 * The country tag gets a fixed 16 x 16 size, scaled to pixels, and the adapter sees only the kept
 * tags.
 */
package com.lanlatix.weparty.module.profile.view.usertags

import android.app.Activity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.module.profile.data.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserTagListViewTest {

    @Test
    fun rowKeepsOnlyTheTagsItsUserHas() {
        // AppUtil is initialized before the view is built, since the scaled pixel sizes and the
        // view depend on it.
        AppUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tags = UserTagListView(activity, null)
        val user = UserInfo(uid = 7, gender = 1, flag = "https://flags.test/it.png", merchantType = 3)
        val bare = UserInfo(uid = 8)

        tags.data = listOf(
            UserTagItem.CountryTag(user), UserTagItem.GenderTag(user), UserTagItem.MerchantTag(user),
            UserTagItem.OfficialTag(user),
            UserTagItem.CountryTag(bare), UserTagItem.GenderTag(bare), UserTagItem.MerchantTag(bare)
        )

        assertEquals(
            listOf(UserTagItem.CountryTag(user), UserTagItem.GenderTag(user), UserTagItem.MerchantTag(user)),
            tags.data
        )
        // The flag keeps its own 16 x 16 size in the row.
        assertEquals(16.scaleIntPx(), tags.data[0].layoutParams?.width)
        // The adapter holds the filtered list, three items, not the seven that were set.
        assertEquals(3, tags.adapter?.itemCount)
    }
}
