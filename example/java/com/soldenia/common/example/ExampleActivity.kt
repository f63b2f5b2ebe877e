/*
 * Defines an Application that initialises utilcode and a screen built on BaseActivity with a
 * toolbar. start sets the title, makes the FilterView print the text of a tapped tab, and fills
 * the FuncPanel with three items. A tapped item's tag is printed and passed to openDialog.
 * openDialog builds and shows a MyAlertDialog naming the tag, and keeps it in the dialog field
 * that its negative button and ExampleRun both read.
 */
package com.soldenia.common.example

import android.app.Application
import android.view.View
import com.blankj.utilcode.util.Utils
import android.widget.TextView
import com.eltavel.module.onlineoutser.im.view.FuncPanel
import com.soldenia.common.R
import com.soldenia.common.base.kt.BaseActivity
import com.soldenia.common.base.kt.IToolView
import com.soldenia.common.widget.FilterView
import com.soldenia.doctor.worktable.dialog.MyAlertDialog

/** The app's Application: it initialises utilcode, as an app does. */
class ExampleApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Runs in onCreate so utilcode is ready before any activity of the app is created.
        Utils.init(this)
    }
}

/** A screen as an app writes one on the library: toolbar, filter tabs, a function panel and a dialog. */
class ExampleActivity : BaseActivity(), IToolView {
    lateinit var filter: FilterView
    lateinit var panel: FuncPanel
    /**
     * Set only by openDialog, so reading it before a panel item is tapped throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: MyAlertDialog

    override fun getContentLayoutId() = R.layout.example_screen

    override val vToolView: View get() = rootView.findViewById(R.id.vToolBar)

    override fun finishCurrentView() = finish()

    override fun start() {
        vToolTitleTextView.text = "Clinic"
        filter = findViewById(R.id.exampleFilter)
        filter.countryListener = View.OnClickListener { println("filter tab tapped: " + (it as TextView).text) }
        panel = findViewById(R.id.examplePanel)
        panel.setDatas(mutableListOf(
            FuncPanel.Item("Photos", R.mipmap.com_add_image, "photos"),
            FuncPanel.Item("Camera", R.mipmap.ic_launcher, "camera"),
            FuncPanel.Item("Files", R.mipmap.ic_filter_normal, "files")))
        panel.setOnItemClickListener(object : FuncPanel.ItemClickListener {
            override fun onItemClick(tag: String) {
                println("panel item tapped: $tag")
                openDialog(tag)
            }
        })
    }

    private fun openDialog(code: String) {
        dialog = MyAlertDialog(this).builder()
            .setTitle("Open $code")
            .setMsg("Do you want to open $code now?")
            .setPositiveButton("Open", View.OnClickListener { println("open $code") }, true)
            .setNegativeButton("", View.OnClickListener { dialog.dismiss() })
        dialog.show()
    }
}
