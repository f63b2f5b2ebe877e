/*
 * Builds a modal dialog with a fixed width from one inflated layout, with an optional title,
 * message, text input and up to two buttons. builder() must run first: it inflates the view, looks
 * up every child view and creates the Dialog, and the other methods write into those views. Each
 * setter fills in text and raises a show flag, returning this so calls can be chained. show()
 * turns those flags into visibility through setLayout() and then shows the dialog.
 */
package com.soldenia.doctor.worktable.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.soldenia.common.R
import com.soldenia.common.util.StringsUtils

/**
 * Description :工作台自定义弹窗
 */
class MyAlertDialog(private var context: Context) {
    var showTitle = false

    var showEditText = false
    var showPosBtn = false
    var showNegBtn = false
    var showMsg = false
    var vTipsTv: TextView? = null
    var vTitleTv: TextView? = null
    var vTitleIconTv: TextView? = null
    var vRightOkTv: TextView? = null
    var vLeftCancelTv: TextView? = null
    var vEditTextResult : EditText? = null
    var vRightOkLl : LinearLayout? = null
    var vLeftCancelLl : LinearLayout? = null

    var dialog: Dialog? = null
    /**
     * Read once at construction and used only by builder() to size the dialog relative to the
     * screen width.
     */
    val display: Display

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
    }

    @SuppressLint("InflateParams")
    fun builder(): MyAlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.worktab_toast_view_input_dialog, null)
        vTitleTv = view.findViewById<TextView>(R.id.vTitleTv)
        vTitleTv?.visibility = View.GONE
        vTitleIconTv = view.findViewById<TextView>(R.id.vTitleIconTv)
        vTitleIconTv?.visibility = View.GONE
        vTipsTv = view.findViewById<TextView>(R.id.vTipsTv)
        vTipsTv?.visibility = View.GONE
        vEditTextResult = view.findViewById<EditText>(R.id.vEditTxtResult)
        vEditTextResult?.visibility = View.GONE
        vRightOkTv = view.findViewById<TextView>(R.id.vRightOkTv)
        vLeftCancelTv = view.findViewById<TextView>(R.id.vLeftCancelTv)
        vRightOkLl = view.findViewById<LinearLayout>(R.id.vRightOkLl)
        vLeftCancelLl = view.findViewById<LinearLayout>(R.id.vLeftCancelLl)
        dialog = Dialog(context, R.style.worktab_AlertDialogStyle)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(view)
        val layoutBg = view.findViewById<LinearLayout>(R.id.vLayoutBg)
        val params = FrameLayout.LayoutParams(
            (display.width * 0.7).toInt(),
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutBg.layoutParams = params

        return this
    }


    /**
     * These three getters throw a NullPointerException if builder() has not run, because the views
     * are still null.
     */
    fun getPositiveButton(): TextView {
        return vRightOkTv!!
    }

    fun getNegativeButton(): TextView {
        return vLeftCancelTv!!
    }


    fun getContentEditText(): EditText {
        return vEditTextResult!!
    }



    fun setTitle(title: String): MyAlertDialog {
        showTitle = true
        // Only the exact empty string falls back to the default resource text, so a title of
        // spaces is shown as given. The other setters use the same check.
        if ("" == title) {
            vTitleTv?.text = StringsUtils.getString(R.string.worktab_biaoti)
        } else {
            vTitleTv?.text = title
        }
        return this
    }


    fun setMsgTitle(title: String): MyAlertDialog {
        // Sets showMsg rather than showTitle, so this title is shown or hidden together with the
        // message text in setLayout().
        showMsg = true
        if ("" == title) {
            vTitleIconTv?.text = StringsUtils.getString(R.string.worktab_biaoti)
        } else {
            vTitleIconTv?.text = title
        }
        return this
    }



    fun setMsg(msg: String): MyAlertDialog {
        showMsg = true
        if ("" == msg) {
            vTipsTv?.text = StringsUtils.getString(R.string.worktab_shifoushanchu)
        } else {
            vTipsTv?.text = msg
        }
        return this
    }


    fun setEditText(msg: String): MyAlertDialog {
        showEditText = true
        if ("" == msg) {
            vEditTextResult?.hint = StringsUtils.getString(R.string.worktab_qingshuru)
        } else {
            vEditTextResult?.hint = msg
        }
        return this
    }


    fun getResult(): String {
        return vEditTextResult?.text.toString()
    }
    /**
     * 设置文本编辑框的内容
     *
     */
    fun setEditTextContent(msg: String): MyAlertDialog {
        showEditText = true
        if (!TextUtils.isEmpty(msg)) {
            vEditTextResult?.setText(msg)
            val etAble: Editable? = vEditTextResult?.text
            Selection.setSelection(etAble, etAble!!.length)

        }
        return this
    }


    /**
     * Changes the input type but does not set showEditText, so the field stays hidden unless
     * setEditText or setEditTextContent is also called.
     */
    fun setEditType(editType: Int):MyAlertDialog {
        vEditTextResult?.inputType  = editType
        return this
    }

    /**
     * Uses dialog!!, so calling this before builder() throws.
     */
    fun setCancelable(cancel: Boolean): MyAlertDialog {
        dialog!!.setCancelable(cancel)
        return this
    }

    fun setCanceledOnTouchOutside(cancel: Boolean): MyAlertDialog {
        dialog!!.setCanceledOnTouchOutside(cancel)
        return this
    }

    /**
     * Clicking does not close the dialog; the listener has to call dismiss() itself. The same
     * holds for setNegativeButton.
     */
    fun setPositiveButton(text: String, listener: View.OnClickListener): MyAlertDialog {
        showPosBtn = true
        if ("" == text) {
            vRightOkTv?.text = StringsUtils.getString(R.string.worktab_queren)
        } else {
            vRightOkTv?.text = text
        }
        vRightOkTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onClick(v)
            }
        })
        return this
    }

    fun setPositiveButton(text: String, listener: View.OnClickListener, isDismiss: Boolean): MyAlertDialog {
        showPosBtn = true
        if ("" == text) {
            vRightOkTv?.text = StringsUtils.getString(R.string.worktab_queren)
        } else {
            vRightOkTv?.text = text
        }
        vRightOkTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The listener runs before the dismiss, so it can still read getResult() while the
                // dialog is showing.
                listener.onClick(v)
                if (isDismiss) {
                    dialog!!.dismiss()
                }
            }
        })
        return this
    }

    fun setNegativeButton(text: String, listener: View.OnClickListener): MyAlertDialog {
        showNegBtn = true
        if ("" == text) {
            vLeftCancelTv?.text = StringsUtils.getString(R.string.worktab_quxiao)
        } else {
            vLeftCancelTv?.text = text
        }
        vLeftCancelTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onClick(v)
            }
        })
        return this
    }


    /**
     * Applies the show flags to the views. It runs on every show(), so flags set between two
     * show() calls take effect on the next one.
     */
    private fun setLayout() {
        // With neither a title nor a message set, the title view shows the default resource text,
        // so the dialog always has some heading.
        if (!showTitle && !showMsg) {
            vTitleTv?.text = StringsUtils.getString(R.string.worktab_tishi)
            vTitleTv?.visibility = View.VISIBLE
        }

        if (showTitle) {
            vTitleTv?.visibility = View.VISIBLE
        }

        if (showEditText) {
            vEditTextResult?.visibility = View.VISIBLE
        }
        if (showMsg) {
            vTitleIconTv?.visibility = View.VISIBLE
            vTipsTv?.visibility = View.VISIBLE
        }
        // With no button configured, the confirm button gets the default text and a handler that
        // only dismisses. The cancel row keeps whatever visibility the layout gives it in this
        // case.
        if (!showPosBtn && !showNegBtn) {
            vRightOkTv?.text = StringsUtils.getString(R.string.worktab_queren)
            vRightOkLl?.visibility = View.VISIBLE
            vRightOkTv?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    dialog!!.dismiss()
                }
            })
        }
        // The three remaining cases make each button row visible exactly when its setter was
        // called, for example positive only gives a single confirm button.
        if (showPosBtn && showNegBtn) {
            vRightOkLl?.visibility = View.VISIBLE
            vLeftCancelLl?.visibility =View.VISIBLE
        }
        if (showPosBtn && !showNegBtn) {
            vRightOkLl?.visibility = View.VISIBLE
            vLeftCancelLl?.visibility =  View.GONE
        }
        if (!showPosBtn && showNegBtn) {
            vRightOkLl?.visibility =  View.GONE
            vLeftCancelLl?.visibility =  View.VISIBLE
        }
    }

    fun show() {
        setLayout()
        // The null check makes show() and dismiss() do nothing before builder(); show() still
        // calls setLayout() even then.
        if(null != dialog){
            dialog?.show()
        }

    }

    fun dismiss(){
        if(null != dialog){
            dialog?.dismiss()
        }
    }



}
