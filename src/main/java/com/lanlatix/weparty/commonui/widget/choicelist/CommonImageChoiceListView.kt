/*
 * Shows image choices in a three-column grid and keeps their checked flags in single or multiple
 * choice mode. The mode is read once from an XML attribute during init. setChoiceModelList then
 * hands in the models, and each cell click goes through onItemClick, which flips isChecked on
 * those same model objects, redraws every cell and passes the checked models to the listener.
 * getCheckedItemIdList reads the same flags on demand.
 */
package com.lanlatix.weparty.commonui.widget.choicelist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.weparty.commonui.recycleview.itemdecoration.GridSpacingItemDecoration
import app.ui.binding.CommonChoiceListBinding

class CommonImageChoiceListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = CommonChoiceListBinding.inflate(LayoutInflater.from(context), this)
    private var choiceModelList: ArrayList<ImageChoiceModel> = arrayListOf()
    private var checkChangeListener: ImageChoiceCheckChangeListener? = null
    private lateinit var choiceAdapter: MultiTypeAdapter
    /**
     * Stays single choice when the view is built without attributes.
     */
    private var choiceType: Int = TYPE_SINGLE

    // Multi choice toggles the clicked item; single choice only reacts to an unchecked item
    private val onItemClick: (id: Int) -> Unit = {
        val choiceModel = choiceModelList.find { model -> model.id == it }
        choiceModel?.let {
            val checkState = it.isChecked
            if (choiceType == TYPE_MULTI) {
                // Multiple choice mode always toggles, so a click can uncheck the last checked
                // item and the listener then gets an empty list.
                it.isChecked = !checkState
                choiceAdapter.notifyDataSetChanged()

                notifyCheckChanged()
            } else {
                // Clicking the already checked item is ignored, so once something is checked the
                // selection can move but never becomes empty. Example: with ids 4, 5 and 6 and
                // only 4 checked, clicking 6 leaves only 6 checked and the listener gets [6].
                if (!it.isChecked) {
                    for (item in choiceModelList) {
                        item.isChecked = item.id == it.id
                    }
                    choiceAdapter.notifyDataSetChanged()

                    notifyCheckChanged()
                }
            }
        }
    }

    init {
        readAttributes(context, attrs)
        // The binder created in initView captures onItemClick, which is already set because its
        // initializer is declared above this block and runs first.
        initView()
    }

    private fun initView() {
        choiceAdapter = MultiTypeAdapter()
        choiceAdapter.register(
            ImageChoiceModel::class.java,
            ImageChoiceItemViewBinder(onItemClick)
        )

        binding.rvChoice.apply {
            adapter = choiceAdapter
            // The column count of 3 matches the divisor in ImageChoiceItemViewBinder.itemSize.
            layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            addItemDecoration(GridSpacingItemDecoration(3, ScreenUtils.dpToPx(5f), ScreenUtils.dpToPx(5f), false))
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.CommonImageChoiceListView)
            // A missing attribute reads as 0, which is single choice.
            choiceType = toChoiceType(a.getInt(R.styleable.CommonImageChoiceListView_choice_type, 0))
            a.recycle()
        }
    }

    private fun toChoiceType(value: Int): Int {
        // Any value other than 0, including unknown ones, maps to multiple choice.
        return when (value) {
            0 -> TYPE_SINGLE
            1 -> TYPE_MULTI
            else -> TYPE_MULTI
        }
    }

    /**
     * Builds a new list of checked ids in model order, and it is empty when nothing is checked.
     */
    fun getCheckedItemIdList(): ArrayList<Int> {
        val list = arrayListOf<Int>()
        for (choiceModel in choiceModelList) {
            if (choiceModel.isChecked) {
                list.add(choiceModel.id)
            }
        }
        return list
    }

    fun getOnCheckChangeListener(): ImageChoiceCheckChangeListener? {
        return checkChangeListener
    }

    fun setOnCheckChangeListener(changeListener: ImageChoiceCheckChangeListener?) {
        this.checkChangeListener = changeListener
    }

    private fun notifyCheckChanged() {
        val checkedList = arrayListOf<ImageChoiceModel>()
        for (model in choiceModelList) {
            if (model.isChecked) {
                checkedList.add(model)
            }
        }
        checkChangeListener?.onCheckedChanged(checkedList)
    }

    fun setChoiceModelList(list: ArrayList<ImageChoiceModel>) {
        // Keeps the caller's list itself, so clicks change the isChecked flags on the caller's own
        // models.
        choiceModelList = list
        choiceAdapter.setItems(list)
        choiceAdapter.notifyDataSetChanged()
    }

    companion object {
        private const val TYPE_SINGLE: Int = 0
        private const val TYPE_MULTI: Int = 1
    }
}
