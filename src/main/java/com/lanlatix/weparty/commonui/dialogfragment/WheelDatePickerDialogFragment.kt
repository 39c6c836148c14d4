/*
 * Shows a bottom-sheet date picker whose year, month and day wheels, plus hour and minute wheels
 * in the YMDHM type, only offer moments between "now" (shifted by a minute offset) and a target
 * moment a number of days or months away. The fragment's arguments are read by parseIntent, then
 * initDataPicker fixes the current, target and initial selected fields and builds the year list. A
 * chain of rebuilds runs from month to day to hour to minute, each filling its list from the
 * select fields above it and pushing it to its wheel. Wheel listeners write the select fields,
 * rebuild the lists below and reset their selections to the first entries. Confirm turns the
 * selection into a timestamp and reports it with formatted text to selectBirthdayCallback.
 */
package com.lanlatix.weparty.commonui.dialogfragment

import android.os.Bundle
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.frame.util.UiUtils
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.data.DatePickerType
import com.lanlatix.weparty.commonui.dialogfragment.data.Month
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.widget.BottomDialogFragment
import app.ui.binding.DatePickerDialogBinding
import java.util.Calendar
import java.util.Date
import app.commonui.resources.ResourceHelper

class WheelDatePickerDialogFragment : BottomDialogFragment(R.layout.fragment_wheel_date_picker) {

    private val binding by viewBinding(DatePickerDialogBinding::bind)
    /**
     * Years as strings in ascending order, covering currYear to targetYear inclusive; a size below
     * 2 means the range stays inside one year, which the month and day rules check.
     */
    private val yearList = mutableListOf<String>()
    /**
     * Pairs a month number (1 to 12) with its label; the wheel shows only labels, and a wheel
     * index maps back to the number through first.
     */
    private val monthList = mutableListOf<Pair<Int, String>>()
    private val dayList = mutableListOf<String>()
    private var hourList = ArrayList<String>()
    /**
     * Unlike hourList, entries here are zero-padded to two digits, so lookups must pad the same
     * way.
     */
    private var minuteList = ArrayList<String>()
    private var initTimestamp = System.currentTimeMillis()
    /**
     * Months added to the current moment to reach the target when targetDayScope is 0; a negative
     * value puts the range in the past, e.g. -2 from month 3 gives target month 1.
     */
    private var targetMonthScope: Int = -2
    /**
     * Days added to reach the target; any nonzero value takes precedence over targetMonthScope.
     */
    private var targetDayScope: Int = 0
    /**
     * Minutes added to the real clock before it becomes the current endpoint.
     */
    private var currMinuteScope: Int = 0

    /**
     * Current endpoint of the range; months here and in the target and select groups are 1-based.
     */
    private var currYear: Int = 0
    private var currMonth: Int = 1
    private var currDay: Int = 1
    private var currHour: Int = 1
    private var currMinute: Int = 1

    private var targetYear: Int = 1970
    private var targetMonth: Int = 1
    private var targetDay: Int = 1
    private var targetHour: Int = 1
    private var targetMinute: Int = 1

    /**
     * The picked values; 0 is also the fallback when a wheel index finds no entry.
     */
    private var selectYear: Int = 0
    private var selectMonth: Int = 0
    private var selectDay: Int = 0
    private var selectHour: Int = 0
    private var selectMinute: Int = 0

    /**
     * Stored as a DatePickerType ordinal; only YMDHM shows the hour and minute wheels and includes
     * them in the result.
     */
    private var type = DatePickerType.YMD.ordinal

    private var tips: String? = null

    override val dimAmount: Float = 0.2f

    companion object {
        private val SIMPLE_NAME = WheelDatePickerDialogFragment::class.java.simpleName

        private const val EXTRA_INIT_DATE = "extra_init_date"
        private const val EXTRA_TARGET_MONTH_SCOPE = "extra_target_month_scope"
        private const val EXTRA_TARGET_DAY_SCOPE = "extra_target_day_scope"
        private const val EXTRA_CURR_MINUTE_SCOPE = "extra_curr_minute_scope"
        private const val EXTRA_TIPS = "extra_tips"
        private const val EXTRA_TYPE = "extra_type"
        /**
         * Null scopes or type leave their keys out of the bundle, and since parseIntent reads them
         * with Bundle.getInt, a missing key arrives as 0 rather than the default shown here.
         */
        fun newInstance(
            initDate: Long = System.currentTimeMillis(),
            tips: String? = null,
            targetMonthScope: Int? = -2,
            targetDayScope: Int? = 0,
            currMinuteScope: Int? = 0,
            type: Int? = DatePickerType.YMD.ordinal,
        ): WheelDatePickerDialogFragment {
            val fragment = WheelDatePickerDialogFragment()
            val bundle = Bundle()
            if (targetMonthScope != null) {
                bundle.putInt(EXTRA_TARGET_MONTH_SCOPE, targetMonthScope)
            }
            if (targetDayScope != null) {
                bundle.putInt(EXTRA_TARGET_DAY_SCOPE, targetDayScope)
            }
            if (currMinuteScope != null) {
                bundle.putInt(EXTRA_CURR_MINUTE_SCOPE, currMinuteScope)
            }
            bundle.putLong(EXTRA_INIT_DATE, initDate)
            bundle.putString(EXTRA_TIPS, tips)
            if (type != null) {
                bundle.putInt(EXTRA_TYPE, type)
            }

            fragment.arguments = bundle
            return fragment
        }

        fun getSimpleName() = SIMPLE_NAME
    }

    /**
     * Appends one (number, label) pair; the number comes from the literal in the matching branch,
     * and a value matching none of the listed Month constants falls to December (12).
     */
    private fun inflateMonthList(currMonth: Int) {
        when (currMonth) {
            Month.JANUARY.value -> monthList.add(
                Pair(
                    1,
                    ResourceHelper.getString(R.string.commonui_january)
                )
            )
            Month.FEBRUARY.value -> monthList.add(
                Pair(
                    2,
                    ResourceHelper.getString(R.string.commonui_february)
                )
            )
            Month.MARCH.value -> monthList.add(Pair(3, ResourceHelper.getString(R.string.commonui_march)))
            Month.APRIL.value -> monthList.add(Pair(4, ResourceHelper.getString(R.string.commonui_april)))
            Month.MAY.value -> monthList.add(Pair(5, ResourceHelper.getString(R.string.commonui_may)))
            Month.JUNE.value -> monthList.add(Pair(6, ResourceHelper.getString(R.string.commonui_june)))
            Month.JULY.value -> monthList.add(Pair(7, ResourceHelper.getString(R.string.commonui_july)))
            Month.AUGUST.value -> monthList.add(
                Pair(
                    8,
                    ResourceHelper.getString(R.string.commonui_august)
                )
            )
            Month.SEPTEMBER.value -> monthList.add(
                Pair(
                    9,
                    ResourceHelper.getString(R.string.commonui_september)
                )
            )
            Month.OCTOBER.value -> monthList.add(
                Pair(
                    10,
                    ResourceHelper.getString(R.string.commonui_october)
                )
            )
            Month.NOVEMBER.value -> monthList.add(
                Pair(
                    11,
                    ResourceHelper.getString(R.string.commonui_november)
                )
            )
            else -> monthList.add(
                Pair(
                    12,
                    ResourceHelper.getString(R.string.commonui_december)
                )
            )
        }
    }

    /**
     * Must run after parseIntent, because it reads the scopes and initTimestamp that it sets.
     */
    private fun initDataPicker() {
        val currDate = Calendar.getInstance()
        if (currMinuteScope != 0) {
            currDate.add(Calendar.MINUTE, currMinuteScope)
        }
        currYear = currDate.get(Calendar.YEAR)
        // Calendar.MONTH is 0-based, hence the +1 here and for the target and select months.
        currMonth = currDate.get(Calendar.MONTH) + 1
        currDay = currDate.get(Calendar.DAY_OF_MONTH)

        currHour = currDate.get(Calendar.HOUR_OF_DAY)
        currMinute = currDate.get(Calendar.MINUTE)
        val currTimestamp = currDate.timeInMillis

        // The same Calendar moves on from "now" to the target, so currTimestamp must be taken
        // first.
        if (targetDayScope != 0) {
            currDate.add(Calendar.DAY_OF_MONTH, targetDayScope)
        } else {
            currDate.add(Calendar.MONTH, targetMonthScope)
        }

        targetYear = currDate.get(Calendar.YEAR)
        targetMonth = currDate.get(Calendar.MONTH) + 1
        targetDay = currDate.get(Calendar.DAY_OF_MONTH)

        targetHour = currDate.get(Calendar.HOUR_OF_DAY)
        targetMinute = currDate.get(Calendar.MINUTE)
        val targetTimestamp = currDate.timeInMillis

        // Fall back to the current time when the initial date lies outside the selectable range
        if (targetTimestamp > currTimestamp) {
            if (initTimestamp < currTimestamp || targetTimestamp < initTimestamp) initTimestamp =
                currTimestamp
        } else {
            if (initTimestamp > currTimestamp || initTimestamp < targetTimestamp) initTimestamp =
                currTimestamp
        }

        // The select fields come from the clamped initial time, not from the target still held in
        // the Calendar.
        currDate.time = Date(initTimestamp)
        selectYear = currDate.get(Calendar.YEAR)
        selectMonth = currDate.get(Calendar.MONTH) + 1
        selectDay = currDate.get(Calendar.DAY_OF_MONTH)
        selectHour = currDate.get(Calendar.HOUR_OF_DAY)
        selectMinute = currDate.get(Calendar.MINUTE)

        // Years are listed ascending whichever way the range points, so index 0 is always the
        // earlier year.
        if (targetYear < currYear) {
            (targetYear..currYear).forEach {
                yearList.add(it.toString())
            }
        } else {
            (currYear..targetYear).forEach {
                yearList.add(it.toString())
            }
        }
    }

    /**
     * Each Bundle.getInt returns 0 for a missing key; initTimestamp at or below 0 is then replaced
     * by the current time, and tips is only overwritten when the argument holds a string.
     */
    private fun parseIntent() {
        arguments?.apply {
            initTimestamp = getLong(EXTRA_INIT_DATE)
        }
        arguments?.apply {
            targetMonthScope = getInt(EXTRA_TARGET_MONTH_SCOPE)
        }
        arguments?.apply {
            targetDayScope = getInt(EXTRA_TARGET_DAY_SCOPE)
        }
        arguments?.apply {
            currMinuteScope = getInt(EXTRA_CURR_MINUTE_SCOPE)
        }
        arguments?.apply {
            type = getInt(EXTRA_TYPE)
        }

        if (initTimestamp <= 0) initTimestamp = System.currentTimeMillis()

        arguments?.apply {
            this.getString(EXTRA_TIPS)
                ?.apply { tips = this }
        }
    }

    /**
     * Fills dayList for selectMonth; the when checks targetMonth first, so when target and current
     * fall in the same month the target branch decides. E.g. currDay 10 with targetDayScope 5
     * gives targetDay 15 and days 10 to 15.
     */
    private fun updateDayList() {
        val currCalender = Calendar.getInstance()
        // Starts from today and swaps in the selected year and month only to read that month's
        // length.
        currCalender.set(Calendar.YEAR, selectYear)
        currCalender.set(Calendar.MONTH, selectMonth - 1)
        val currMonthMaxDay = currCalender.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayList.clear()

        try {
            when (selectMonth) {
                // In this month the range has one end at targetDay: from day 1 up to it when the
                // target is later, or from it to month end when it is earlier.
                targetMonth -> {
                    if (targetMonth <= currMonth) {
                        if (yearList.size < 2) {
                            if (targetDayScope != 0) {
                                if (currDay <= targetDay) {
                                    (currDay..targetDay).forEach {
                                        dayList.add(it.toString())
                                    }
                                }
                            } else {
                                if (targetDay <= currMonthMaxDay) {
                                    (targetDay..currMonthMaxDay).forEach {
                                        dayList.add(it.toString())
                                    }
                                }
                            }
                        } else {
                            if (targetDayScope != 0) {
                                if (1 <= targetDay) {
                                    (1..targetDay).forEach {
                                        dayList.add(it.toString())
                                    }
                                }
                            } else {
                                if (currDay <= currMonthMaxDay) {
                                    (currDay..currMonthMaxDay).forEach {
                                        dayList.add(it.toString())
                                    }
                                }
                            }
                        }
                    } else {
                        if (targetYear >= currYear) {
                            if (1 <= targetDay) {
                                (1..targetDay).forEach {
                                    dayList.add(it.toString())
                                }
                            }
                        } else {
                            if (currDay <= currMonthMaxDay) {
                                (currDay..currMonthMaxDay).forEach {
                                    dayList.add(it.toString())
                                }
                            }
                        }
                    }
                }

                // In the current month the range has one end at currDay, running to month end when
                // the target is later and from day 1 when it is earlier.
                currMonth -> {
                    if (targetMonth <= currMonth) {
                        if (yearList.size < 2) {
                            if (1 <= currDay) {
                                (1..currDay).forEach {
                                    dayList.add(it.toString())
                                }
                            }
                        } else {
                            if (currDay <= currMonthMaxDay) {
                                (currDay..currMonthMaxDay).forEach {
                                    dayList.add(it.toString())
                                }
                            }
                        }
                    } else {
                        if (targetYear >= currYear) {
                            if (currDay <= currMonthMaxDay) {
                                (currDay..currMonthMaxDay).forEach {
                                    dayList.add(it.toString())
                                }
                            }
                        } else {
                            if (1 <= currDay) {
                                (1..currDay).forEach {
                                    dayList.add(it.toString())
                                }
                            }
                        }
                    }
                }

                else -> {
                    if (1 <= currMonthMaxDay) {
                        (1..currMonthMaxDay).forEach {
                            dayList.add(it.toString())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            dayList.clear()
            if (1 <= currMonthMaxDay) {
                (1..currMonthMaxDay).forEach {
                    dayList.add(it.toString())
                }
            }
        }

        binding.wheelDay.setEntries(dayList)

        // Hours depend on the day, so they are rebuilt after every day list change.
        updateHourList()

    }

    /**
     * Counts hours from currHour on the current day and up to targetHour on the target day; e.g.
     * currHour 14 on the current day gives 14 to 23, and targetHour 9 on the target day gives 0 to
     * 9.
     */
    private fun updateHourList() {
        hourList.clear()

        val startHours = when {
            selectDay == currDay && selectMonth == currMonth -> {
                currHour
            }
            selectDay == targetDay && selectMonth == targetMonth -> {
                targetHour
            }
            else -> {
                0
            }
        }

        // On the target day the start value is used as the upper bound, which only fits a target
        // later than now.
        if (selectDay == targetDay && selectMonth == targetMonth) {
            if (0 <= startHours) {
                (0..startHours).forEach {
                    hourList.add(it.toString())
                }
            }
        } else {
            if (startHours < 24) {
                (startHours..23).forEach {
                    hourList.add(it.toString())
                }
            }
        }

        binding.wheelHour.setEntries(hourList)

        updateMinuteList()

    }

    /**
     * Same rule as updateHourList one level down, matching hour, day and month; e.g. currMinute 7
     * in the current hour gives "07" to "59".
     */
    private fun updateMinuteList() {
        minuteList.clear()

        val startMinute = when {
            selectHour == currHour && selectDay == currDay && selectMonth == currMonth -> {
                currMinute
            }
            selectHour == targetHour && selectDay == targetDay && selectMonth == targetMonth -> {
                targetMinute
            }
            else -> {
                0
            }
        }

        if (selectHour == targetHour && selectDay == targetDay && selectMonth == targetMonth) {
            if (0 <= startMinute) {
                (0..startMinute).forEach {
                    // Padding keeps entries in the same format that initViews searches for.
                    minuteList.add(if (it < 10) "0$it" else "$it")
                }
            }
        } else {
            if (startMinute < 60) {
                (startMinute..59).forEach {
                    minuteList.add(if (it < 10) "0$it" else "$it")
                }
            }
        }

        binding.wheelMinute.setEntries(minuteList)
    }

    /**
     * Within one year the months span the two endpoint months. Across years, the first year in
     * yearList runs from its endpoint month to 12 and other years from 1 to the other endpoint
     * month; e.g. currMonth 2 with scope -2 gives month 12 in the earlier year and 1 to 2 in the
     * later one.
     */
    private fun updateMonthList() {
        monthList.clear()

        val startMonth = if (yearList.size < 2) {
            if (targetMonth > currMonth) currMonth else targetMonth
        } else {
            if (currYear < targetYear) {
                if (selectYear.toString() == yearList.getOrNull(0)) currMonth
                else 1
            } else {
                if (selectYear.toString() == yearList.getOrNull(0)) targetMonth
                else 1
            }
        }
        val endMonth = if (yearList.size < 2) {
            if (targetMonth > currMonth) targetMonth else currMonth
        } else {
            if (currYear < targetYear) {
                if (selectYear.toString() == yearList.getOrNull(0)) 12
                else targetMonth
            } else {
                if (selectYear.toString() == yearList.getOrNull(0)) 12
                else currMonth
            }
        }

        (startMonth..endMonth).forEach {
            inflateMonthList(it)
        }

        // Rebuilding days here keeps the day wheel in step with the new month list.
        binding.wheelMonth.setEntries(monthList.map { it.second })

        updateDayList()
    }

    /**
     * parseIntent, initDataPicker and updateMonthList must run in this order, as each reads fields
     * the previous one fills.
     */
    override fun initViews() {
        parseIntent()
        initDataPicker()
        binding.tipsText.text = tips

        binding.wheelYear.setEntries(yearList)

        // Fills every wheel below the year through the rebuild chain before the indices are set.
        updateMonthList()

        // This index is the position of selectYear in yearList.
        binding.wheelYear.setCurrentIndex(yearList.indexOf(selectYear.toString()))
        // Months are found by number, since the list holds pairs rather than strings.
        binding.wheelMonth.setCurrentIndex(monthList.indexOfFirst { it.first == selectMonth })
        binding.wheelDay.setCurrentIndex(dayList.indexOf(selectDay.toString()))
        binding.wheelHour.setCurrentIndex(hourList.indexOf(selectHour.toString()))
        // Minute entries are zero-padded, so the search string is padded the same way.
        binding.wheelMinute.setCurrentIndex(minuteList.indexOf(if (selectMinute < 10) "0$selectMinute" else selectMinute.toString()))

        // Hour and minute listeners are attached only in this type, so in other types their select
        // fields keep their initial values and the result ignores them.
        if (type == DatePickerType.YMDHM.ordinal) {
            binding.wheelDay.setItemWidth(100)
            binding.wheelMonth.setItemWidth(200)
            binding.wheelYear.setItemWidth(200)

            binding.wheelHour.setVisible()
            binding.wheelMinute.setVisible()

            binding.wheelHour.setOnWheelChangedListener { _, _, index ->
                selectHour = hourList.getOrNull(index)?.toInt() ?: 0
                updateMinuteList()
                // After a new hour the minute falls back to the first allowed value.
                selectMinute = minuteList.getOrNull(0)?.toInt() ?: 0
            }
            binding.wheelMinute.setOnWheelChangedListener { _, _, index ->
                selectMinute = minuteList.getOrNull(index)?.toInt() ?: 0
            }
        }

        binding.wheelYear.setOnWheelChangedListener { _, _, index ->
            selectYear = yearList.getOrNull(index)?.toInt() ?: 0
            // updateMonthList already rebuilds days, but with the old selectMonth, so days are
            // rebuilt again after selectMonth takes the first new month.
            updateMonthList()
            selectMonth = monthList.getOrNull(0)?.first ?: 0
            updateDayList()
            // Lower selections reset to the first entries of the rebuilt lists, or 0 when a list
            // is empty.
            selectDay = dayList.getOrNull(0)?.toInt() ?: 0
            selectHour = hourList.getOrNull(0)?.toInt() ?: 0
            selectMinute = minuteList.getOrNull(0)?.toInt() ?: 0
        }

        // A month change keeps the year and resets day, hour and minute to the first entries.
        binding.wheelMonth.setOnWheelChangedListener { _, _, index ->
            selectMonth = monthList.getOrNull(index)?.first ?: 0
            updateDayList()
            selectDay = dayList.getOrNull(0)?.toInt() ?: 0
            selectHour = hourList.getOrNull(0)?.toInt() ?: 0
            selectMinute = minuteList.getOrNull(0)?.toInt() ?: 0
        }

        // A day change rebuilds hours and minutes and selects their first entries.
        binding.wheelDay.setOnWheelChangedListener { _, _, index ->
            selectDay = dayList.getOrNull(index)?.toInt() ?: 0
            updateHourList()
            selectHour = hourList.getOrNull(0)?.toInt() ?: 0
            selectMinute = minuteList.getOrNull(0)?.toInt() ?: 0
        }

        binding.btnConfirm.setThrottledClickListener {
            val calendar = Calendar.getInstance()
            // clear() zeroes seconds and milliseconds so they don't come from the current time; in
            // YMD type the result is local midnight of the chosen day.
            calendar.clear()
            if (type == DatePickerType.YMDHM.ordinal) {
                // selectMonth is 1-based while Calendar months are 0-based.
                calendar.set(selectYear, selectMonth - 1, selectDay, selectHour, selectMinute)
            } else {
                calendar.set(selectYear, selectMonth - 1, selectDay)
            }
            val selectTimestamp = calendar.timeInMillis

            // The text uses a date-time format for YMDHM and a day format otherwise; without a
            // callback the dialog is only dismissed.
            selectBirthdayCallback?.onDateSelected(
                selectTimestamp,
                if (type == DatePickerType.YMDHM.ordinal) {
                    DateUtils.formatDateTime(selectTimestamp)
                } else {
                    UiUtils.formatDay(selectTimestamp)
                }
            )
            dismiss()
        }
    }

    /**
     * Set by the host to receive the confirmed timestamp and its text; it is not kept in the
     * arguments.
     */
    var selectBirthdayCallback: DateSelectedCallback? = null

    interface DateSelectedCallback {
        fun onDateSelected(timestamp: Long, dataText: String)
    }
}
