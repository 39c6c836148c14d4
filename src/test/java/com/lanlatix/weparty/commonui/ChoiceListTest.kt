/*
 * Checks the single and multiple choice modes of CommonChoiceListView by clicking real rows of its
 * RecyclerView. showChoices builds the view in an activity with an optional choice_type attribute,
 * gives the models ids from 1 upward and lays the view out at 1080 by 1920. clickRow clicks a
 * row's item view and lays the view out again, so the next click finds a view holder.
 */
package com.lanlatix.weparty.commonui

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.widget.choicelist.ChoiceCheckChangeListener
import com.lanlatix.weparty.commonui.widget.choicelist.ChoiceModel
import com.lanlatix.weparty.commonui.widget.choicelist.CommonChoiceListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChoiceListTest {

    /**
     * A null choiceType leaves the attribute out, which the first test uses as single choice;
     * titles get ids 1, 2 and 3 in order.
     */
    private fun showChoices(choiceType: Int?, vararg titles: String): Pair<CommonChoiceListView, ArrayList<ChoiceModel>> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().apply {
            if (choiceType != null) addAttribute(R.attr.choice_type, choiceType.toString())
        }.build()
        val view = CommonChoiceListView(activity, attrs)
        val models = ArrayList(titles.mapIndexed { i, title -> ChoiceModel(i + 1, title) })
        view.setChoiceModelList(models)
        activity.setContentView(view)
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return view to models
    }

    /**
     * Measuring and laying out after each click lets the list apply what the click changed before
     * the next row is looked up.
     */
    private fun CommonChoiceListView.clickRow(position: Int) {
        val list = findViewById<RecyclerView>(R.id.rv_choice)!!
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun singleChoiceKeepsOnlyTheClickedRowAndReportsIt() {
        val (view, _) = showChoices(null, "Male", "Female", "Any")
        val reported = mutableListOf<List<Int>>()
        view.setOnCheckChangeListener(object : ChoiceCheckChangeListener {
            override fun onCheckedChanged(checkedList: List<ChoiceModel>) {
                reported += checkedList.map { it.id }
            }
        })

        view.clickRow(1)
        // Row 2 has id 3, so moving from row 1 to row 2 reports [2] and then [3].
        view.clickRow(2)
        // clicking the checked row again in single mode changes nothing
        view.clickRow(2)

        assertEquals(arrayListOf(3), view.getCheckedItemIdList())
        assertEquals(listOf(listOf(2), listOf(3)), reported)
    }

    @Test
    fun multiChoiceTogglesEachClickedRow() {
        val (view, models) = showChoices(1, "Music", "Games", "Travel")

        view.clickRow(0)
        view.clickRow(2)
        // Clicking row 0 twice turns it on and then off again, leaving only row 2 (id 3) checked;
        // the models passed in carry the checked flags themselves.
        view.clickRow(0)

        assertEquals(arrayListOf(3), view.getCheckedItemIdList())
        assertEquals(listOf(false, false, true), models.map { it.isChecked })
    }
}
