/*
 * Extensions that show the list in a one-column options picker styled by initOptionsPicker, then
 * pass the confirmed element (and in the second form its index) to the callback.
 */
package com.soldenia.doctor.worktable.extend

import android.content.Context
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

fun <T> List<T>.showPicker(context: Context, pBack: (T) -> Unit) {
    val picker: OptionsPickerView<T> =
        OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
            pBack(this[options1])
        }).initOptionsPicker()
            .build()
    // Only the first wheel is filled, so options1 indexes this list and option2 and options3 are
    // ignored.
    picker.setPicker(this)
    picker.show() // 弹出选择器
}

fun <T> List<T>.showPicker(context: Context, pBack: (Int, T) -> Unit) {
    val picker: OptionsPickerView<T> =
        OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
            pBack(options1, this[options1])
        }).initOptionsPicker()
            .build()
    picker.setPicker(this)
    picker.show() // 弹出选择器
}
