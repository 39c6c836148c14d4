/*
 * Binds RankTagItemData and NewYearTagItemData through a MultiTypeAdapter into a RecyclerView and
 * checks two things: the tag text built from board type, cycle type and rank, and that each
 * RankMarkTopTagView ends up with a NinePatchDrawable background. That background arrives only
 * after work off the main thread, so the test polls. It sleeps, drains the main looper and lays
 * the list out again, until both tags have the background or five seconds of wall time pass.
 */
package com.lanlatix.weparty.module.profile

import android.app.Activity
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.module.level.label.RankMarkTopTagView
import com.lanlatix.weparty.module.profile.data.RankboardRewardInfo
import com.lanlatix.weparty.module.profile.viewbinder.NewYearTagItemData
import com.lanlatix.weparty.module.profile.viewbinder.NewYearTagViewBinder
import com.lanlatix.weparty.module.profile.viewbinder.RankTagItemData
import com.lanlatix.weparty.module.profile.viewbinder.RankTagViewBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ProfileRankTagsTest {

    /**
     * Hosts the list in a new activity with a linear layout manager and lays it out once, so its
     * rows exist when this returns.
     */
    private fun showList(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        relayout(list)
        return list
    }

    /**
     * An exact 1080 x 1920 spec keeps the layout independent of the emulated display size.
     */
    private fun relayout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    /**
     * The text sits in the tv_content child of the tag view, not in the tag itself.
     */
    private fun text(tag: RankMarkTopTagView) = tag.findViewById<TextView>(R.id.tv_content)!!.text.toString()

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun profileTagRowShowsRankTagsOnTheirBoardsNinePatchBackground() {
        val adapter = MultiTypeAdapter()
        adapter.register(RankTagItemData::class.java, RankTagViewBinder())
        adapter.register(NewYearTagItemData::class.java, NewYearTagViewBinder())
        adapter.items = listOf(
            RankTagItemData(RankboardRewardInfo(rankBoardType = 1, cycleType = 2, rank = 2)),
            NewYearTagItemData(RankboardRewardInfo(rankBoardType = 2, cycleType = 3, rank = 1))
        )
        val list = showList(adapter)

        val charmTag = list.getChildAt(0).findViewById<RankMarkTopTagView>(R.id.rank_tag)!!
        val newYearTag = list.getChildAt(1).findViewById<RankMarkTopTagView>(R.id.rank_tag)!!
        assertEquals("Charm Weekly Top 2 ", text(charmTag))
        assertEquals("Wealth Top 1 ", text(newYearTag))

        // The backgrounds are decoded off the main thread, then cut into nine-patches at the laid-out height.
        val deadline = System.currentTimeMillis() + 5000
        // Each pass runs callbacks posted back to the main thread, then lays out again, so a
        // background that arrived after the last layout is fitted on the next one.
        while ((charmTag.background !is NinePatchDrawable || newYearTag.background !is NinePatchDrawable) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            relayout(list)
        }
        assertTrue(charmTag.background is NinePatchDrawable)
        assertTrue(newYearTag.background is NinePatchDrawable)
        // The tag also keeps the decoded source bitmap after building the nine-patch.
        assertTrue(charmTag.originBitmap != null)
    }
}
