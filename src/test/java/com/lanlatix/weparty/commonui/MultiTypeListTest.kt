/*
 * Checks that MultiTypeAdapter picks a binder by each item's class. CommonListEmptyItemData items
 * use EmptyErrorViewBinder and strings use the local TextBinder, and the laid-out list shows each
 * row through its own binder. Items of the same class share a view type. An item whose class has
 * no binder makes getItemViewType throw IllegalStateException. showList puts the adapter into a
 * RecyclerView in an activity and lays it out at 1080 by 1920, so the rows are created.
 */
package com.lanlatix.weparty.commonui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.signin.adapter.CommonListEmptyItemData
import app.signin.adapter.EmptyErrorViewBinder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.commonui.recycleview.commonviewholder.CommonListErrorEmptyType
import com.lanlatix.weparty.commonui.widget.CommonEmptyErrorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultiTypeListTest {

    /** A second item type for the list: a plain line of text. */
    private class TextBinder : BaseMultiTypeAdapter<String, RecyclerView.ViewHolder>() {
        /**
         * The row is built in code rather than from a layout, so the holder's item view is the
         * TextView itself.
         */
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: String) {
            (holder.itemView as TextView).text = item
        }
    }

    /**
     * Measuring and laying out by hand makes the RecyclerView create and bind its children without
     * waiting for a real frame.
     */
    private fun showList(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun listShowsEachItemWithTheBinderOfItsClass() {
        val adapter = MultiTypeAdapter()
        adapter.register(CommonListEmptyItemData::class.java, EmptyErrorViewBinder())
        adapter.register(String::class.java, TextBinder())
        adapter.items = listOf(
            CommonListEmptyItemData(CommonListErrorEmptyType.NoData),
            "hello",
            CommonListEmptyItemData(CommonListErrorEmptyType.NetError)
        )

        val list = showList(adapter)

        // All three rows fit in the 1920 pixel height, so each item has a child view.
        assertEquals(3, list.childCount)
        // Different classes give different view types, while the two empty items share one even
        // though their error types differ.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1))
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2))
        val empty = list.getChildAt(0).findViewById<CommonEmptyErrorView>(com.lanlatix.weparty.R.id.empty_error_view)!!
        // NoData and NetError items use the same view but show different titles.
        assertEquals("Nothing here yet", empty.binding.titleText.text.toString())
        assertEquals("hello", (list.getChildAt(1) as TextView).text.toString())
        val netError = list.getChildAt(2).findViewById<CommonEmptyErrorView>(com.lanlatix.weparty.R.id.empty_error_view)!!
        assertEquals("Network error, please try again", netError.binding.titleText.text.toString())
    }

    @Test
    fun itemOfAnUnregisteredClassIsRefused() {
        val adapter = MultiTypeAdapter()
        adapter.register(String::class.java, TextBinder())
        // 42 is an Int, and no binder is registered for that class.
        adapter.items = listOf("a", 42)
        // runCatching captures the throw, so its type can be checked.
        val failure = runCatching { adapter.getItemViewType(1) }.exceptionOrNull()
        assertTrue(failure is IllegalStateException)
    }
}
