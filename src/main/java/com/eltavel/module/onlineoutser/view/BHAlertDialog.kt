/*
 * Shows an alert with a title, a message and cancel and confirm buttons. Builder gathers these
 * texts and listeners, and build passes them to the constructor. onCreate inflates the layout and
 * initView copies the values into it, so later changes to the properties do not reach the views.
 * Each button passes the dialog itself to its listener.
 */
package com.eltavel.module.onlineoutser.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.soldenia.common.R

class BHAlertDialog(context:Context, var title:String, var content:String,
                    var cancle:String, var commit:String,
                    var cancleOnClickListener: OnClickListener?,
                    var okOnClickListener: OnClickListener?):Dialog(context) {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.online_alert_dialog)
        initView()
    }

    private fun initView() {
        val tvTitle = findViewById<TextView>(R.id.vTitle)
        tvTitle.text = title
        val tvMsg = findViewById<TextView>(R.id.vMsg)
        tvMsg.text = content
        val tvCancle = findViewById<TextView>(R.id.vCancle)
        tvCancle.text = cancle
        val tvCommit = findViewById<TextView>(R.id.vCommit)
        tvCommit.text = commit

        // Nothing here dismisses the dialog, so closing it is left to the listener through the
        // passed dialog. A null listener makes the button do nothing.
        findViewById<TextView>(R.id.vCancle).setOnClickListener{
           cancleOnClickListener?.onClick(this)
        }
        findViewById<TextView>(R.id.vCommit).setOnClickListener{
            okOnClickListener?.onClick(this)
        }
    }


    /**
     * Any field left unset stays an empty string or a null listener.
     */
    class Builder{
        var mtitle:String=""
        var mcontent:String=""
        var cancle :String=""
        var commit :String = ""
        var cancleOnClickListener: OnClickListener?=null
        var okOnClickListener: OnClickListener?=null
        fun setTitle(title:String):Builder{
            mtitle = title
            return this
        }
        fun setContent(content:String):Builder{
            mcontent=content
            return this
        }
        fun setCancle(cancle:String,listener:OnClickListener):Builder{
            cancleOnClickListener = listener
            this.cancle = cancle
            return this
        }
        fun setCommit(commit:String,listener:OnClickListener):Builder{
            okOnClickListener = listener
            this.commit = commit
            return this
        }
        fun build(context: Context):BHAlertDialog{
            return BHAlertDialog(context,mtitle,mcontent,cancle,commit,cancleOnClickListener,okOnClickListener)
        }

    }

    /**
     * The handler receives the dialog, so it can dismiss or inspect it.
     */
    interface OnClickListener{
        //可监听确定或取消事件
        fun onClick(dialog: Dialog)
    }

    companion object
}
