/*
 * Drives three popup widgets in a Robolectric FragmentActivity. FilterView has three tabs that
 * change colour and arrow icon and call a listener per tab. SelectTakeOptionsPopView starts the
 * gallery or camera, and its result reaches a GalleryFinal callback through
 * DefaultTakeOptionsListener. TypeSelectPopWindow has three labelled options with a callback each.
 * The tap helper opens a popup, clicks one view in it and checks that the click dismissed it,
 * while the widgets' state is read back through Robolectric shadows.
 */
package com.soldenia.common.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.finalteam.galleryfinal.GalleryFinal
import com.blankj.utilcode.util.Utils
import com.soldenia.common.R
import com.soldenia.common.listener.DefaultTakeOptionsListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopupsTest {
    /**
     * Utils is initialised with the application before the activity is built, which let puts in
     * order while keeping the activity as the field's value.
     */
    private val activity = Utils.init(RuntimeEnvironment.getApplication())
        .let { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    /**
     * The activity's decor view serves as the anchor for every popup.
     */
    private val anchor get() = activity.window.decorView

    /** Taps [id] in the popup that [show] opens and checks that the tap closed it. */
    private fun tap(id: Int, show: () -> Unit) {
        show()
        // Robolectric keeps the most recently shown PopupWindow, which is the one the show call
        // just opened.
        val popup: PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(id).performClick()
        assertFalse(popup.isShowing)
    }

    @Test
    fun tabsToggleColourIconAndCallListeners() {
        val filter = FilterView(activity)
        val calls = mutableListOf<String>()
        filter.countryListener = View.OnClickListener { calls += "c" }
        filter.provenceListener = View.OnClickListener { calls += "d" }
        filter.cityListener = View.OnClickListener { calls += "f" }
        // Pairs a tab's title colour with the resource its arrow image was created from.
        fun look(title: Int, img: Int) = filter.findViewById<TextView>(title).currentTextColor to
            shadowOf(filter.findViewById<ImageView>(img).drawable).createdFromResId
        fun looks() = listOf(look(R.id.country, R.id.country_img), look(R.id.allDep, R.id.allDep_img), look(R.id.select, R.id.select_img))
        val blue = Color.parseColor("#3576E0")
        val grey = Color.parseColor("#666666")
        val open = listOf(blue to R.mipmap.ic_up, blue to R.mipmap.ic_up, blue to R.mipmap.ic_filter_select)
        val shut = listOf(grey to R.mipmap.ic_down, grey to R.mipmap.ic_down, grey to R.mipmap.ic_filter_normal)
        // Each tab opens on the first click, turning blue with the up or filter-select icon, and
        // closes on the second, turning grey with the down or filter-normal icon. After each
        // close, all three tabs read as shut.
        for ((i, tab) in listOf(R.id.country_layout, R.id.alldep_layout, R.id.select_layout).withIndex()) {
            filter.findViewById<View>(tab).performClick()
            assertEquals(open[i], looks()[i])
            filter.findViewById<View>(tab).performClick()
            assertEquals(shut, looks())
        }
        // Each tab's listener is called on both clicks, opening and closing, which gives two
        // letters per tab.
        assertEquals("ccddff", calls.joinToString(""))
        (0..2).forEach(filter::updateStyle)
        assertEquals(open, looks())
        filter.foldCountry(); filter.foldDepartment(); filter.foldFilter()
        assertEquals(shut, looks())
        // updateCity sets the text of the first tab's title and updateDep the second's.
        filter.updateCity("杭州")
        filter.updateDep("内科")
        assertEquals("杭州内科", filter.findViewById<TextView>(R.id.country).text.toString() +
            filter.findViewById<TextView>(R.id.allDep).text)
    }

    @Test
    fun selectTakeAndCancelReachGalleryCallback() {
        val results = mutableListOf<String>()
        // DefaultTakeOptionsListener forwards the popup's gallery and camera outcomes to the
        // GalleryFinal callback. Success is recorded as request code plus path list, and failure
        // as request code plus "!".
        val pop = SelectTakeOptionsPopView(activity).setOnTakeOptionsListener(
            DefaultTakeOptionsListener(object : GalleryFinal.OnHanlderResultCallback {
                override fun onHanlderSuccess(reqeustCode: Int, resultList: List<String>) { results += "$reqeustCode$resultList" }
                override fun onHanlderFailure(requestCode: Int, errorMsg: String) { results += "$requestCode!" }
            }))
        val started = shadowOf(activity)
        tap(R.id.vPopSelect) { pop.showAsDropDown(anchor) }
        val gallery = started.nextStartedActivityForResult
        // The gallery option starts ACTION_GET_CONTENT with a maximum of 50 images.
        assertEquals(listOf(Intent.ACTION_GET_CONTENT, 50),
            listOf(gallery.intent.action, gallery.intent.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0)))
        started.receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://p/1")))
        tap(R.id.vPopTake) { pop.showAsDropDown(anchor) }
        val camera = started.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // A cancelled camera result reaches onHanlderFailure with request code 11.
        started.receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        tap(R.id.vPopCancle) { pop.showAsDropDown(anchor, 0, 0) }
        // Cancel only closes the popup and starts no activity.
        assertEquals(null, started.nextStartedActivityForResult)
        assertEquals(listOf("1[content://p/1]", "11!"), results)
    }

    @Test
    fun typeOptionsCallBackAndDismiss() {
        val calls = mutableListOf<String>()
        // The setters return the popup, so the option texts and the listener can be set in one
        // chain.
        val pop = TypeSelectPopWindow(activity).setOption1Text("图文").setOption2Text("视频").setOption3Text("关闭")
            .setOnSelectOptionsListener(object : TypeSelectPopWindow.OnOptionsSelectedListener {
                // cancle receives the popup itself, while the two other options take no arguments.
                override fun cancle(view: TypeSelectPopWindow) { calls += "3" }
                override fun option1() { calls += "1" }
                override fun option2() { calls += "2" }
            })
        val ids = listOf(R.id.vPopSelect1, R.id.vPopSelect2, R.id.vPopSelect3)
        // Each option's click both dismisses the popup and calls the matching callback, in the
        // order option1, option2, cancle.
        for (id in ids) tap(id) { pop.showAsDropDown(anchor) }
        val root = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        assertEquals(listOf("图文", "视频", "关闭"), ids.map { root.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("1", "2", "3"), calls)
    }
}
