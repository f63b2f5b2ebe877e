/*
 * Tests the list widgets. These are MBaseQuickAdapter's option to show only the first rows,
 * ImageRecyclerViewAdapter with its add-image footer tile, RelationMoveLayout's linked left and
 * right columns, and SmartRecyclerView's refresh and load-more events and switches. Views are
 * measured and laid out at a fixed size through the size helper, so RecyclerView creates its
 * children without a real window. CityAdapter holds the selected province as state: left-column
 * clicks change it, and the right column is refilled from it.
 */
package com.soldenia.common.widget

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldenia.common.R
import com.soldenia.common.base.MBaseQuickAdapter
import com.soldenia.common.byh.util.ext.*
import com.soldenia.common.byh.widget.SmartRecyclerView
import com.soldenia.common.widget.adapter.ImageRecyclerViewAdapter
import com.soldenia.common.widget.adapter.RelationMoveAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.awt.image.BufferedImage.TYPE_INT_RGB
import java.io.File
import javax.imageio.ImageIO

/**
 * Adapter whose first argument is the number of rows shown before the list is expanded; convert
 * binds nothing because only the data list is checked.
 */
class Rows(count: Int, rows: List<String>) :
    MBaseQuickAdapter<String, BaseViewHolder>(count, R.layout.widget_item_image, rows) {
    override fun convert(helper: BaseViewHolder, item: String?) {}
}

/** Provinces on the left, the selected province's cities on the right. */
class CityAdapter(private val activity: Activity, private val map: Map<String, List<String>>) :
    RelationMoveAdapter<String>() {
    /**
     * Key of the province whose cities fill the right column; it starts at the map's first key and
     * changes only through updateRightEvent.
     */
    private var province = map.keys.first()
    override fun getLeftSize() = map.size
    override fun getRightSize() = map.getValue(province).size
    override fun getLeftItem(): View = TextView(activity)
    override fun getRightItem(): View = TextView(activity)
    override fun leftDefaultStyle(view: View?) { view?.isSelected = false }
    override fun rightDefaultStyle(view: View?) { view?.isSelected = false }
    override fun leftSelectedStyle(view: View) { view.isSelected = true }
    override fun rightSelectedStyle(view: View) { view.isSelected = true }
    override fun fullLeftView(position: Int, datas: List<String>?, view: View?) = fill(view, map.keys.elementAt(position))
    override fun fullRightView(position: Int, datas: List<String>?, view: View?) = fill(view, map.getValue(province)[position])
    /**
     * Called when a left item is chosen; switching province here is what makes the right column
     * show that province's cities on refill.
     */
    override fun updateRightEvent(position: Int) { province = map.keys.elementAt(position) }
    /**
     * Sets the item's tag to the same string as its text.
     */
    private fun fill(view: View?, text: String) { (view as TextView).text = text; view.tag = text }
}

@RunWith(RobolectricTestRunner::class)
class ListWidgetsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Measures with EXACTLY specs and then lays out at the origin, so the view has a definite size
     * of w by h.
     */
    private fun View.size(w: Int, h: Int) = apply { measure(makeMeasureSpec(w, EXACTLY), makeMeasureSpec(h, EXACTLY)); layout(0, 0, w, h) }
    private fun LinearLayout.texts() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }
    /**
     * Indexes of the children currently marked selected.
     */
    private fun LinearLayout.picked() = (0 until childCount).filter { getChildAt(it).isSelected }

    @Test
    fun showCountTogglesBetweenFirstRowsAndAll() {
        // With a limit of 2, only "a" and "b" are shown until switchShowStyle expands to all rows;
        // a second switch collapses back to two.
        val rows = Rows(2, listOf("a", "b", "c"))
        assertEquals(listOf("a", "b"), rows.data)
        rows.switchShowStyle()
        assertEquals(listOf("a", "b", "c"), rows.data)
        rows.switchShowStyle()
        assertEquals(2, rows.itemCount)
        // When the list is shorter than the limit, switching has nothing more to show and the data
        // stays the same.
        val short = Rows(5, listOf("a"))
        short.switchShowStyle()
        assertEquals(listOf("a"), short.data)
    }

    @Test
    fun imageAdapterEndsWithClickableAddTile() {
        var clicks = 0
        // A real 4×4 PNG on disk gives the loader an image it can decode, while the path "y"
        // points to no file.
        val png = File.createTempFile("tile", ".png").apply { ImageIO.write(BufferedImage(4, 4, TYPE_INT_RGB), "png", this) }
        val images = ImageRecyclerViewAdapter(activity, mutableListOf(png.path, "y"))
        images.setFooterOnClickListener(object : ImageRecyclerViewAdapter.FooterOnClickListener {
            override fun onClickListener() { clicks++ }
        })
        val list = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 4); adapter = images }
        list.size(1080, 1920)
        // Two images plus the footer tile make three children.
        assertEquals(3, list.childCount)
        val (shown, missing) = (0..1).map { list.getChildAt(it) as ImageView }
        // The image loads asynchronously, so this polls for up to 250 × 20 ms, about 5 seconds,
        // idling the main looper each round so the result is delivered.
        for (i in 1..250) if (shown.drawable !is BitmapDrawable) { Thread.sleep(20); shadowOf(getMainLooper()).idle() }
        assertTrue(shown.drawable is BitmapDrawable)
        assertNull(missing.drawable)
        val tile = list.getChildAt(2)
        // The last child is the adapter's footerLayout itself.
        assertSame(images.footerLayout, tile)
        assertEquals(R.mipmap.com_add_image, shadowOf(images.defaultImage.drawable).createdFromResId)
        tile.performClick()
        assertEquals(1, clicks)
        images.hideFooter()
        assertEquals(View.GONE, tile.visibility)
        images.showFooter()
        assertEquals(View.VISIBLE, tile.visibility)

        // With one extra layout, that layout serves both the footer and the image items. With two,
        // the first still builds the footer and the second builds the items, whose root has no id.
        // Either way, one image plus the footer gives an itemCount of 2.
        val one = ImageRecyclerViewAdapter(activity, mutableListOf("x"), R.layout.h2_tile)
        val two = ImageRecyclerViewAdapter(activity, mutableListOf("x"), R.layout.h2_tile, R.layout.widget_item_image)
        assertEquals(listOf(R.id.h2_tile, R.id.h2_tile, 2), listOf(one.defaultImage.id, two.defaultImage.id, two.itemCount))
        assertEquals(R.id.h2_tile, one.onCreateViewHolder(list, one.getItemViewType(0)).itemView.id)
        assertEquals(View.NO_ID, two.onCreateViewHolder(list, two.getItemViewType(0)).itemView.id)
    }

    @Test
    fun leftClickSelectsAndRefreshesRightColumn() {
        val layout = RelationMoveLayout<String>(activity)
        val provinces = linkedMapOf("浙江" to listOf("杭州", "宁波"), "江苏" to listOf("南京"))
        val adapter = CityAdapter(activity, provinces)
        val clicks = mutableListOf<String>()
        val listener = object : RelationMoveLayout.OnItemClickListener {
            // Each click is recorded as its position followed by code.
            override fun onItemClick(view: View?, position: Int, code: String, s: String) { clicks += "$position$code" }
        }
        layout.setAdapter(adapter)
        layout.setLeftOnItemClickListener(listener)
        layout.setRightOnItemClickListener(listener)
        // flushView builds both columns from the adapter, showing the first province and its
        // cities.
        adapter.flushView()
        assertEquals(listOf("浙江", "江苏"), layout.vLeftLayout.texts())
        assertEquals(listOf("杭州", "宁波"), layout.vRightLayout.texts())
        // Clicking the right column's second city selects it and reports "1宁波".
        layout.vRightLayout.getChildAt(1).performClick()
        assertEquals(listOf(1), layout.vRightLayout.picked())
        // Choosing 江苏 selects that left item and refills the right column with its single city.
        layout.vLeftLayout.getChildAt(1).performClick()
        assertEquals(listOf(1), layout.vLeftLayout.picked())
        assertEquals(listOf("南京"), layout.vRightLayout.texts())
        layout.vRightLayout.getChildAt(0).performClick()
        // Clicking the same city twice reports it both times and leaves it selected, so a second
        // click does not clear the selection.
        layout.vRightLayout.getChildAt(0).performClick()
        assertEquals(listOf(0), layout.vRightLayout.picked())
        layout.vLeftLayout.getChildAt(1).performClick()
        assertEquals(listOf(1), layout.vLeftLayout.picked())
        assertEquals(listOf("1宁波", "1江苏", "0南京", "0南京", "1江苏"), clicks)
        // The adapter reads the map each time, so an added province appears after flushView. The
        // right column keeps 江苏's cities because province has not changed.
        provinces["安徽"] = listOf("合肥")
        adapter.flushView()
        assertEquals(listOf("浙江", "江苏", "安徽"), layout.vLeftLayout.texts())
        assertEquals(listOf("南京"), layout.vRightLayout.texts())
    }

    @Test
    fun switchesAndListenersDeliverRefreshAndLoadMore() {
        // Thirty items of 200 px each give 6000 px of content in a 1920 px view, so scrolling can
        // actually reach the bottom.
        val smart = SmartRecyclerView(activity)
        smart.recyclerView.layoutManager = LinearLayoutManager(activity)
        smart.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 30
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(activity).apply { minimumHeight = 200 }) {}
        }
        activity.setContentView(smart)
        smart.size(1080, 1920)
        val events = mutableListOf<String>()
        // Scrolls to the top and then to the bottom, so each call reaches the end of the list once
        // and can trigger load-more.
        fun toEnd() { smart.recyclerView.scrollBy(0, -99999); smart.recyclerView.scrollBy(0, 99999) }
        smart.setOnPullRefreshListener({ events += "r$it" }, { events += "m$it" })
        // Load-more counts pages from 2, giving m2 and then m3. A refresh reports page 1 and
        // restarts the count, so the next scroll gives m2 again.
        toEnd(); toEnd(); smart.onRefresh(); toEnd()
        smart.doOnRefresh { events += "R$it" }.onRefresh()
        // This refresh records no event, and the scroll after it reports M2.
        smart.doOnLoadMore { events += "M$it" }.onRefresh()
        toEnd()
        // The Kotlin builder replaces both callbacks; refresh reports k1, and the scroll after it
        // gives K2.
        smart.setOnPullRefreshListenerKt { onRefresh { events += "k$it" }; onLoadMore { events += "K$it" } }
        smart.onRefresh(); toEnd()
        assertEquals("m2 m3 r1 m2 R1 M2 k1 K2".split(" "), events)

        // isEnabled stays true after offLoadmore, so it follows refresh, while the scroll adds no
        // event.
        smart.offLoadmore(); toEnd()
        assertEquals(listOf(true, 8), listOf(smart.isEnabled, events.size))
        // offRefresh turns load-more back on even after offLoadmore, so each switch sets both
        // directions. The page count continues from before, giving K3.
        smart.offRefresh(); toEnd()
        assertEquals(listOf(false, "K3"), listOf(smart.isEnabled, events.last()))
        smart.offRefreshAndLoadmore(); toEnd()
        assertEquals(listOf(false, 9), listOf(smart.isEnabled, events.size))
        // Reopening both gives K4, so the page count survived the switches.
        smart.openRefreshAndLoadmore(); toEnd()
        assertEquals(listOf(true, "K4"), listOf(smart.isEnabled, events.last()))
    }
}
