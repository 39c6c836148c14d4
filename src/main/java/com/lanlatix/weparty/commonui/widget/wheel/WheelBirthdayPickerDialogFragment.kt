/*
 * Shows a bottom-sheet birthday picker with year, month and day wheels, limited to dates from 1970
 * up to one day before the date AGE_LIMIT years ago. onCreate reads the starting timestamp and
 * mode from the arguments and fills the year list. initViews then uses that list to pick the
 * starting date, build the month and day lists and wire the wheels. Each wheel change stores its
 * value and rebuilds the lists below it, so they stop at the upper bound. In select mode the
 * chosen date goes to selectBirthdayCallback on confirm; in scroll mode it goes there on every
 * change.
 */
package com.lanlatix.weparty.commonui.widget.wheel

import android.os.Bundle
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.UiUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.widget.BottomDialogFragment
import com.lanlatix.weparty.databinding.FragmentBirthdayPickerBinding
import app.commonui.resources.ResourceHelper
import java.util.Calendar

class WheelBirthdayPickerDialogFragment : BottomDialogFragment(R.layout.fragment_birthday_picker) {
    /**
     * Receives the chosen date; onDaySelected skips the call while this is null.
     */
    var selectBirthdayCallback: OnBirthdaySelectedListener? = null

    private val binding by viewBinding(FragmentBirthdayPickerBinding::bind)
    /**
     * Index i stands for year 1970 + i, which the index arithmetic in initViews and the year
     * listener relies on.
     */
    private val yearList = mutableListOf<String>()
    private var nowYear = 0
    private val monthList = mutableListOf<String>().apply {
        add(ResourceHelper.getString(R.string.commonui_january))
        add(ResourceHelper.getString(R.string.commonui_february))
        add(ResourceHelper.getString(R.string.commonui_march))
        add(ResourceHelper.getString(R.string.commonui_april))
        add(ResourceHelper.getString(R.string.commonui_may))
        add(ResourceHelper.getString(R.string.commonui_june))
        add(ResourceHelper.getString(R.string.commonui_july))
        add(ResourceHelper.getString(R.string.commonui_august))
        add(ResourceHelper.getString(R.string.commonui_september))
        add(ResourceHelper.getString(R.string.commonui_october))
        add(ResourceHelper.getString(R.string.commonui_november))
        add(ResourceHelper.getString(R.string.commonui_december))
    }
    /**
     * Holds all twelve months, or only up to the maximum month when the maximum year is selected.
     */
    private var displayMonthList = mutableListOf<String>()
    private val dayList = mutableListOf<String>()

    private val selectedCalendar: Calendar = Calendar.getInstance()
    private var selectYear: Int = 0
    private var selectMonth: Int = 0
    private var selectDay: Int = 0
    private var birthdayTimestamp: Long = System.currentTimeMillis()
    private var mode: Int = MODE_SELECT

    /**
     * The latest allowed birthday is today minus AGE_LIMIT years and one day, e.g. June 15 of year
     * Y gives June 14 of year Y-18.
     */
    private fun getMaxCalendar(): Calendar {
        return Calendar.getInstance().apply {
            add(Calendar.YEAR, -AGE_LIMIT + AGE_LIMIT_OFFSET - AGE_LIMIT_OFFSET)
            add(Calendar.DAY_OF_MONTH, -1)
        }
    }

    private fun isScrollMode() = mode == MODE_SCROLL

    private fun onDaySelected() {
        // selectMonth is one-based, so it is shifted to Calendar's zero-based month.
        selectedCalendar.set(selectYear, selectMonth - 1, selectDay)
        selectBirthdayCallback?.onBirthdaySelected(selectedCalendar.timeInMillis, UiUtils.formatDay(selectedCalendar.timeInMillis))
    }

    private fun updateDayList() {
        selectedCalendar.set(Calendar.YEAR, selectYear)
        selectedCalendar.set(Calendar.MONTH, selectMonth - 1)
        // The day is reset to 1 so that a leftover day such as 31 cannot roll the date into the
        // next month before getActualMaximum is read.
        selectedCalendar.set(Calendar.DATE, 1)
        dayList.clear()
        // In the maximum year and month the list ends at the maximum day; otherwise it has every
        // day of the month, e.g. 29 for a leap February.
        if (getMaxCalendar().get(Calendar.YEAR) == selectYear && getMaxCalendar().get(Calendar.MONTH) == selectMonth - 1) {
            getMaxCalendar().get(Calendar.DAY_OF_MONTH)
        } else {
            selectedCalendar.getActualMaximum(Calendar.DATE)
        }.also { for (i in 1..it) dayList.add("$i") }
        binding.dayWheel.setEntries(dayList)
    }

    private fun updateMonthList() {
        selectedCalendar.set(Calendar.YEAR, selectYear)
        selectedCalendar.set(Calendar.MONTH, selectMonth - 1)
        if (getMaxCalendar().get(Calendar.YEAR) == selectYear) {
            // subList keeps months 0 through the maximum month, so a maximum in June gives six
            // entries.
            displayMonthList = monthList.subList(0, getMaxCalendar().get(Calendar.MONTH) + 1)
        } else {
            displayMonthList = monthList
        }
        binding.monthWheel.setEntries(displayMonthList)
    }

    override val dimAmount: Float = 0.2f

    override fun initViews() {
        super.initViews()
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = birthdayTimestamp
        // yearList spans 1970 to the maximum year, so this reduces to year - 1970; e.g. 1990 gives
        // index 20.
        var yearIndex = yearList.size - getMaxCalendar().get(Calendar.YEAR) + calendar.get(Calendar.YEAR) - 1
        // 生日不能晚于最大
        if (birthdayTimestamp > getMaxCalendar().timeInMillis) {
            // A birthday past the upper bound is clamped to the bound, which is the last year
            // entry.
            calendar.timeInMillis = getMaxCalendar().timeInMillis
            yearIndex = yearList.size - 1
        }
        selectYear = calendar.get(Calendar.YEAR)
        selectMonth = calendar.get(Calendar.MONTH) + 1
        selectDay = calendar.get(Calendar.DAY_OF_MONTH)
        binding.yearWheel.setEntries(yearList)
        // The month and day lists depend on selectYear and selectMonth, so they are built after
        // those fields are set and before the wheel indexes are applied.
        updateMonthList()
        updateDayList()
        binding.yearWheel.setCurrentIndex(yearIndex)
        binding.monthWheel.setCurrentIndex(selectMonth - 1)
        binding.dayWheel.setCurrentIndex(selectDay - 1)
        // The index maps back to a year as newIndex + 1970, then the month and day lists are
        // rebuilt for it.
        binding.yearWheel.setOnWheelChangedListener { _, _, newIndex ->
            selectYear = newIndex + 1970
            updateMonthList()
            updateDayList()
            if (isScrollMode()) onDaySelected()
        }

        binding.monthWheel.setOnWheelChangedListener { _, _, newIndex ->
            selectMonth = newIndex + 1
            updateDayList()
            if (isScrollMode()) onDaySelected()
        }

        binding.dayWheel.setOnWheelChangedListener { _, _, newIndex ->
            selectDay = newIndex + 1
            if (isScrollMode()) onDaySelected()
        }

        binding.btnConfirm.setOnClickListener {
            onDaySelected()
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        // Scroll mode hides both buttons and reports the starting date at once.
        if (isScrollMode()) {
            binding.btnCancel.setGone()
            binding.btnConfirm.setGone()
            onDaySelected()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { birthdayTimestamp = it.getLong(KEY_BIRTHDAY) }
        // A missing or non-positive timestamp falls back to the current time.
        if (birthdayTimestamp <= 0L) {
            birthdayTimestamp = System.currentTimeMillis()
        }
        val nowCalendar: Calendar = Calendar.getInstance()
        nowYear = nowCalendar.get(Calendar.YEAR)
        // 显示范围1970-18岁
        for (i in 1970..getMaxCalendar().get(Calendar.YEAR)) {
            yearList.add("$i")
        }
        // A missing key reads as 0, which is MODE_SELECT.
        mode = arguments?.getInt(KEY_MODE) ?: MODE_SELECT
    }

    interface OnBirthdaySelectedListener {
        /**
         * 用户选择生日
         * @param birthdayMillTimestamp Long 毫秒
         * @param birthdayText 文本
         */
        fun onBirthdaySelected(birthdayMillTimestamp: Long, birthdayText: String)
    }

    companion object {
        //年龄限制
        private const val AGE_LIMIT = 18
        /**
         * getMaxCalendar adds and subtracts it, so it has no net effect there.
         */
        private const val AGE_LIMIT_OFFSET = 1
        private const val KEY_BIRTHDAY = "key_birthday"
        private const val KEY_MODE = "key_mode"
        const val MODE_SELECT = 0
        const val MODE_SCROLL = 1

        /**
         * Stores the timestamp and mode in the arguments that onCreate reads back.
         */
        fun newInstance(birthdayTimestamp: Long, mode: Int = MODE_SELECT) = WheelBirthdayPickerDialogFragment().apply {
            arguments = Bundle().apply {
                putLong(KEY_BIRTHDAY, birthdayTimestamp)
                putInt(KEY_MODE, mode)
            }
        }
    }
}
