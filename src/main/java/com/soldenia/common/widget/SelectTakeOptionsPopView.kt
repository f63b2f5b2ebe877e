/*
 * Shows a full-screen popup that offers three choices (cancel, pick from photos, take a photo) and
 * passes the tapped choice to an optional listener. The constructor inflates the layout, wraps it
 * in a PopupWindow and wires the three buttons. Each button first calls the listener, if one is
 * set, and then dismisses the popup. Callers set the listener and then call a showAsDropDown
 * overload. The popup shows the inflated layout, not this View itself.
 */
package com.soldenia.common.widget

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.soldenia.common.R

/**
 * @Description  相机拍照和选择图片选项
 */
class SelectTakeOptionsPopView(context: Context?) : View(context) {

    private var mRootView: View
    private var mPopupWindow: PopupWindow
    private var mPopCancle: View
    private var mPopSelect: View
    private var mPopTake: View

    init {
        mRootView = LinearLayout.inflate(context, R.layout.by_popupview_setcover, null)
        mPopCancle = mRootView.findViewById(R.id.vPopCancle)
        mPopSelect = mRootView.findViewById(R.id.vPopSelect)
        mPopTake = mRootView.findViewById(R.id.vPopTake)
        //第一个参数是所装载的View，第二个对应的是宽和高
        //这里可以使用具体的宽和高，当然也可以用系统提供的单位包裹内容
        mPopupWindow = PopupWindow(
            mRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        //设置是否允许点击外部取消
        mPopupWindow.isFocusable = false
        mPopupWindow.isOutsideTouchable = true
        // With clipping off, the MATCH_PARENT window may extend past the screen bounds, so it can
        // cover the whole display.
        mPopupWindow.setClippingEnabled(false)
        //外面是否有阴影包动画等效果
        mPopupWindow.setBackgroundDrawable(BitmapDrawable())
        // mListener is read when the click happens, so a listener set after construction still
        // gets the callbacks. With no listener set, a tap only closes the popup.
        mPopCancle.setOnClickListener {
            mListener?.cancle(this)
            dismiss()
        }
        mPopSelect.setOnClickListener {
            mListener?.selectFromPhotos()
            dismiss()
        }

        mPopTake.setOnClickListener {
            mListener?.takePhoto()
            dismiss()
        }
    }


    interface OnTakeOptionsListener {
        fun cancle(view: SelectTakeOptionsPopView)
        fun selectFromPhotos()
        fun takePhoto()
    }

    /**
     * Stays null until setOnTakeOptionsListener is called, which is why every click handler uses a
     * safe call on it.
     */
    private var mListener: OnTakeOptionsListener? = null

    /**
     * Returns this so the call can be chained with the one-argument showAsDropDown, which also
     * returns this.
     */
    fun setOnTakeOptionsListener(listener: OnTakeOptionsListener): SelectTakeOptionsPopView {
        mListener = listener
        return this
    }


    private var rxListener: String = ""

    fun showAsDropDown(parent: View): SelectTakeOptionsPopView {
        mPopupWindow.showAsDropDown(parent)
        return this
    }

    /**
     * Unlike the one-argument overload, this returns Unit and so ends a call chain. offX and offY
     * shift the popup from the anchor's bottom-left corner.
     */
    fun showAsDropDown(parent: View, offX: Int, offY: Int) {
        mPopupWindow.showAsDropDown(parent, offX, offY)
    }

    fun dismiss() {
        mPopupWindow.dismiss()
    }
}
