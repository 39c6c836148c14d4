/*
 * Shows a bottom sheet wheel of strings and hands the chosen index and text to a listener on
 * confirm. newInstance stores the list and the start index in the arguments. initViews reads them,
 * fills the wheel, and updates currentIndex and selectItem on every wheel change, so confirm
 * reports the last wheel position.
 */
package com.lanlatix.weparty.commonui.dialogfragment

import android.os.Bundle
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.widget.BottomDialogFragment
import com.lanlatix.weparty.databinding.FragmentWheelDateSimpleStringListBinding

class WheelSimpleListStringDialogFragment : BottomDialogFragment(R.layout.fragment_wheel_date_simple_string_list) {

    interface OnSelectResultListener {
        fun onResult(resultIndex: Int, resultStr: String)
    }

    companion object {
        private val EXTRA_STRING_LIST = "extra_string_list"
        private val EXTAR_CURRENT_INDEX = "extra_current_index"
        fun newInstance(
            itemStringList: List<String>,
            currentIndex: Int
        ): WheelSimpleListStringDialogFragment {
            return WheelSimpleListStringDialogFragment().apply {
                arguments = Bundle().apply {
                    // The list is copied because the Bundle stores string lists only as an
                    // ArrayList.
                    putStringArrayList(EXTRA_STRING_LIST, itemStringList.run { ArrayList(this) })
                    putInt(EXTAR_CURRENT_INDEX, currentIndex)
                }
            }
        }
    }

    private val binding: FragmentWheelDateSimpleStringListBinding by viewBinding(FragmentWheelDateSimpleStringListBinding::bind)

    private val stringList: ArrayList<String> by lazy {
        arguments?.getStringArrayList(EXTRA_STRING_LIST) ?: arrayListOf()
    }

    private var currentIndex: Int = -1

    private var listener: OnSelectResultListener? = null

    private var selectItem = ""

    override fun initViews() {
        super.initViews()
        // Bundle.getInt gives 0 for a missing key, so -1 results only when there are no arguments
        // at all, which means no preset.
        currentIndex = arguments?.getInt(EXTAR_CURRENT_INDEX) ?: -1
        binding.btnCancel.setThrottledClickListener {
            dismiss()
        }
        binding.btnConfirm.setThrottledClickListener {
            // If nothing was preset and the wheel never moved, this reports -1 with an empty text.
            listener?.onResult(currentIndex, selectItem)
            dismiss()
        }
        binding.wheelView.setEntries(stringList)
        if (currentIndex >= 0) {
            binding.wheelView.setCurrentIndex(currentIndex, false)
            // For an index past the end of the list, getOrNull gives an empty text instead of
            // throwing.
            selectItem = stringList.getOrNull(currentIndex).orEmpty()
        }
        binding.wheelView.setOnWheelChangedListener { wheelPicker, currentItem, currentIndex ->
            this.currentIndex = currentIndex
            selectItem = stringList.getOrNull(currentIndex).orEmpty()
        }
    }

    fun setOnSelectResultListener(listener: OnSelectResultListener) {
        this.listener = listener
    }
}
