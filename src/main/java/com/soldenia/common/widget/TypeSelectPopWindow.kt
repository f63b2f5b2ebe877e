/*
 * Shows a full-screen popup with three text options and reports the tapped one to an optional
 * listener. The constructor inflates the layout, wraps it in a PopupWindow and wires each option
 * so that it calls the listener and then dismisses. Callers can relabel the options with the
 * chainable setOptionNText methods, set the listener, and then show the popup as a drop-down. The
 * third option is treated as cancel: it calls cancle(this) instead of a third option callback.
 */
package com.soldenia.common.widget

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.soldenia.common.R

class TypeSelectPopWindow(context: Context?) : View(context) {

    private var mRootView: View
    private var mPopupWindow: PopupWindow
    private var mPopOption1: TextView
    private var mPopOption2: TextView
    private var mPopOption3: TextView

    init {
        mRootView = LinearLayout.inflate(context, R.layout.by_view_popwindow_type_select, null)
        mPopOption3 = mRootView.findViewById(R.id.vPopSelect3)
        mPopOption1 = mRootView.findViewById(R.id.vPopSelect1)
        mPopOption2 = mRootView.findViewById(R.id.vPopSelect2)

        mPopupWindow = PopupWindow(
            mRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        //设置是否允许点击外部取消
        mPopupWindow.isFocusable = false
        mPopupWindow.setClippingEnabled(false)
        // Outside touches are not delivered to the popup here, unlike the photo-options popup.
        // Since the window is neither focusable nor outside-touchable, only an option tap or an
        // explicit dismiss() closes it.
        mPopupWindow.isOutsideTouchable = false
        // Option 3 maps to cancle and passes this popup along. Option 1 and option 2 map to
        // option1() and option2().
        mPopOption3.setOnClickListener {
            mListener?.cancle(this)
            dismiss()
        }
        mPopOption2.setOnClickListener {
            mListener?.option2()
            dismiss()
        }

        mPopOption1.setOnClickListener {
            mListener?.option1()
            dismiss()
        }
    }


    interface OnOptionsSelectedListener {
        fun cancle(view: TypeSelectPopWindow)
        fun option1()
        fun option2()
    }

    private var mListener: OnOptionsSelectedListener? = null

    /**
     * This only sets the TextView's text, so it works both before and after the popup is shown.
     */
    fun setOption1Text(text: String): TypeSelectPopWindow {
        mPopOption1.text = text
        return this
    }

    fun setOption2Text(text: String): TypeSelectPopWindow {
        mPopOption2.text = text
        return this
    }

    fun setOption3Text(text: String): TypeSelectPopWindow {
        mPopOption3.text = text
        return this
    }

    fun setOnSelectOptionsListener(listener: OnOptionsSelectedListener): TypeSelectPopWindow {
        mListener = listener
        return this
    }


    private var rxListener: String = ""

    /**
     * Returns this so the popup can be shown as the last step of a setter chain.
     */
    fun showAsDropDown(parent: View): TypeSelectPopWindow {
        mPopupWindow.showAsDropDown(parent)
        return this
    }

    fun showAsDropDown(parent: View, offX: Int, offY: Int) {
        mPopupWindow.showAsDropDown(parent, offX, offY)
    }

    fun dismiss() {
        mPopupWindow.dismiss()
    }


    /**
     * Only delegates to View, so touch handling stays the default.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }
}
