/*
 * Builder extensions give both picker types the same localized confirm and cancel texts and
 * size-16 wheel text. showTimePicker builds a year-month-day picker on top of initTimePicker. On
 * confirm it copies the picked Date into a Calendar, formats it as year-month-day through
 * getFormatDate, and passes both to the callback.
 */
package com.soldenia.doctor.worktable.extend

import android.content.Context
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.soldenia.common.R
import com.soldenia.common.util.StringsUtils
import java.util.Calendar

fun OptionsPickerBuilder.initOptionsPicker(): OptionsPickerBuilder {
    setSubmitText(StringsUtils.getString(R.string.worktab_queding))//确定按钮文字
    setCancelText(StringsUtils.getString(R.string.worktab_quxiao))//取消按钮文字
    setContentTextSize(16)//滚轮文字大小

    // Every picker built through this starts on the first item of each wheel.
    setSelectOptions(0, 0, 0) //设置默认选中项

    return this
}

fun TimePickerBuilder.initTimePicker(
    year: Int = 1980,
    month: Int = 0,
    day: Int = 1
): TimePickerBuilder {


    val startDate = Calendar.getInstance()
    val endDate = Calendar.getInstance()
    val selectDate = Calendar.getInstance()
    // month is zero-based as in Calendar, so the default 0 selects January, and hour, minute and
    // second keep the current time's values.
    selectDate.set(year, month, day)
    // The range runs from 1 January 1890 to 1 January 2100.
    startDate.set(1890, 0, 1)
    endDate.set(2100, 0, 1)
    setType(
        booleanArrayOf(
            true, true, true, false, false, false
        )
    ) //分别对应年月日时分秒
    setCancelText(StringsUtils.getString(R.string.worktab_quxiao))//取消按钮文字

    setSubmitText(StringsUtils.getString(R.string.worktab_queding))//确认按钮文字

    setContentTextSize(16)

    isCyclic(true)
    setDate(selectDate)
    setRangDate(startDate, endDate)
    setLabel(
        StringsUtils.getString(R.string.worktab_nian),
        StringsUtils.getString(R.string.worktab_yue),
        StringsUtils.getString(R.string.worktab_ri),
        StringsUtils.getString(R.string.worktab_shi),
        StringsUtils.getString(R.string.worktab_fen),
        StringsUtils.getString(R.string.worktab_miao)
    )
    return this
}

fun Context.showTimePicker(
    defYear:Int=1980,
    defMont:Int=0,
    defDay:Int=1,
    pBack: (String, Calendar) -> Unit) {
    val pTimePicker: TimePickerView = TimePickerBuilder(
        this
    ) { date, v ->
        val mCalendar = Calendar.getInstance()
        // Copying the Date into a fresh Calendar lets the formatter and the callback read its
        // fields directly.
        mCalendar.time = date
        val dateTime = getFormatDate(mCalendar)
        pBack(dateTime, mCalendar)
    }//时间选中之后的监听
        .initTimePicker(defYear,defMont,defDay).build()
    pTimePicker.show()
}

private fun getFormatDate(calendar: Calendar): String {
    val year = calendar[Calendar.YEAR]
    // Calendar months are zero-based, so MONTH 2 becomes 3; with day 5 the string ends in -03-05,
    // while the year is written without padding.
    val month = calendar[Calendar.MONTH] + 1
    val date = calendar[Calendar.DAY_OF_MONTH]
    val strBuilder = StringBuilder()
    strBuilder.append("$year-")
    if (month < 10) {
        strBuilder.append("0$month" + "-")
    } else {
        strBuilder.append("$month" + "-")
    }
    if (date < 10) {
        strBuilder.append("0$date")
    } else {
        strBuilder.append(date.toString())
    }
    return strBuilder.toString()
}
