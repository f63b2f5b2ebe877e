/*
 * Shows a dialog with one text field, prefilled from mContent, under a title that reports how long
 * the field's text is. On either button it notifies an OnClickDialogBtnListener and then
 * dismisses. The nested Builder gathers the content and listener and passes them to the
 * constructor. onCreate must set the layout before initView runs. After that, a TextWatcher keeps
 * the title count current.
 */
package com.eltavel.module.onlineoutser.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.soldenia.common.R
import com.soldenia.common.util.StringsUtils
import kotlinx.android.synthetic.main.online_edit_dialog.*

class EditAlertDialog(context: Context, private var mContent: String?, var onClickDialogBtnListener: OnClickDialogBtnListener?) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before initView, because mTitleView, mEdtView and both buttons are looked
        // up in this layout.
        setContentView(R.layout.online_edit_dialog)
        initView()
    }

    private fun initView() {

        // Null and empty content both take the first string. Any other content has its length
        // formatted in, so "abc" gives 3.
        if (TextUtils.isEmpty(mContent)) {
            mTitleView.text = StringsUtils.getString(R.string.onlineoutser_qingshuru_0_500_)
        } else
            mTitleView.text = String.format(StringsUtils.getString(R.string.onlineoutser_qingshuru__s_500_), mContent?.length)

        mCancleView.setOnClickListener {
            if (null != onClickDialogBtnListener)
                onClickDialogBtnListener!!.onClickCancle()
            dismiss()
        }

        mOkBtnView.setOnClickListener {
            if (null != onClickDialogBtnListener)
                // The listener gets the text with leading and trailing spaces removed, so "  hi "
                // arrives as "hi", while the title counts the untrimmed text.
                onClickDialogBtnListener!!.onClickOk(mEdtView.text.trim().toString())

            dismiss()
        }

        // The text is filled in before the watcher is attached, so this first fill does not reach
        // onTextChanged; the title set above already covers it.
        mEdtView.setText(mContent ?: "")
        changeEdtWatcher()
    }

    private fun changeEdtWatcher() {
        mEdtView.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (null != s)
                // Every character is counted, spaces included, so typing into an empty field
                // switches the title to the formatted string.
                mTitleView.text = String.format(StringsUtils.getString(R.string.onlineoutser_qingshuru__s_500_), s.length)
            }

        })
    }

    // Holds both values until build. Each setter returns the Builder so calls can be chained, and
    // if no listener is set the buttons only dismiss.
    class Builder {
        var onClickDialogBtnListener: OnClickDialogBtnListener? = null
        var mContent: String? = null

        fun setEdtContent(content: String?): Builder {
            mContent = content
            return this
        }

        fun setOnclickBtnListener(onClickDialogBtnListener: OnClickDialogBtnListener): Builder {
            this.onClickDialogBtnListener = onClickDialogBtnListener
            return this
        }

        fun build(context: Context): EditAlertDialog {
            return EditAlertDialog(context, mContent, onClickDialogBtnListener)
        }
    }

    interface OnClickDialogBtnListener {
        fun onClickOk(content: String)
        fun onClickCancle()
    }

    companion object
}
