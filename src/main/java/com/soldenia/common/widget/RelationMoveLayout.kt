/*
 * Shows two linked vertical columns side by side inside a horizontal white layout, each column in
 * its own ScrollView, with item views supplied by a RelationMoveAdapter. setAdapter takes over the
 * adapter's left and right cache maps and lets the adapter's bindLayout build the content, which
 * the add methods do by asking the adapter for each index. A click on a left item moves the
 * selected style, has the adapter update the right-side data for that index, rebuilds the right
 * column and reattaches the stored right listener. The listener setters walk the cache maps, so
 * they only reach views already in the caches when they are called.
 */
package com.soldenia.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

import com.soldenia.common.widget.adapter.RelationMoveAdapter

import java.util.HashMap

/**
 * T is only passed through to the adapter; this view never reads items of type T itself.
 */
class RelationMoveLayout<T> : LinearLayout {

    lateinit var vLeftLayout: LinearLayout
    lateinit var vRightLayout: LinearLayout


    lateinit var vLeftScollView: ScrollView
    lateinit var vRightScollView: ScrollView

    lateinit var vLeftLayoutParams: LayoutParams
    lateinit var vRightLayoutParams: LayoutParams

    private lateinit var mContext: Context

    private var defaultLeftView: View? = null
    private var defaultRightView: View? = null

    /**
     * setAdapter replaces both maps with the adapter's own map objects, so the adapter fills them.
     * Lookups use keys 0 until size, so keys are expected to run from 0 with no gaps.
     */
    var leftCacheViews: HashMap<Int, View> = HashMap()
    var rightCacheViews: HashMap<Int, View> = HashMap()

    var mAdapter: RelationMoveAdapter<T>? = null

    var mLeftOnItemClickListener: OnItemClickListener? = null
    var mRightOnItemClickListener: OnItemClickListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        this.mContext = context
        init()
    }

    private fun init() {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(Color.WHITE)

        vLeftLayout = LinearLayout(mContext)
        vLeftLayout.orientation = LinearLayout.VERTICAL
        // Each ScrollView has weight 1 in the horizontal parent, so the two columns share the
        // width equally.
        vLeftLayoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                1.0f
        )
        vLeftLayout.layoutParams = vLeftLayoutParams
        vLeftLayout.setBackgroundColor(Color.GRAY)

        vLeftScollView = ScrollView(mContext)
        vLeftScollView.isVerticalScrollBarEnabled = false
        val vLeftScollViewParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                1.0f
        )
        vLeftScollView.layoutParams = vLeftScollViewParams

        vRightLayout = LinearLayout(mContext)
        vRightLayout.orientation = LinearLayout.VERTICAL
        vRightLayoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                1.0f
        )
        vRightLayout.layoutParams = vRightLayoutParams
        vRightLayout.setBackgroundColor(Color.WHITE)

        vRightScollView = ScrollView(mContext)
        vRightScollView.isVerticalScrollBarEnabled = false
        val vRightScollViewParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                1.0f
        )
        vRightScollView.layoutParams = vRightScollViewParams

        // Each column is placed inside its ScrollView before the ScrollViews are added here, which
        // gives the order left then right.
        vLeftScollView.addView(vLeftLayout, vLeftLayoutParams)
        vRightScollView.addView(vRightLayout, vRightLayoutParams)

        addView(vLeftScollView)
        addView(vRightScollView)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

    }

    /**
     * The caches are taken over before bindLayout runs, so listener setters called afterwards see
     * the views the adapter registered.
     */
    fun setAdapter(adapter: RelationMoveAdapter<T>) {
        this.mAdapter = adapter
        leftCacheViews = adapter.leftCacheViews
        rightCacheViews = adapter.rightCacheViews
        addItemView()
        invalidate()
    }

    private fun addItemView() {
        mAdapter?.bindLayout(this)
    }

    fun addRightItemView() {
        // Needs an adapter set first, or the non-null assertion throws; with size 0 the range
        // 0..-1 is empty and the column stays cleared.
        val right = mAdapter!!.getRightSize()
        vRightLayout.removeAllViews()
        for (rIndex in 0..(right - 1)) {
            vRightLayout.addView(mAdapter?.getRightItemView(mContext, rIndex))
        }
    }


    fun addLeftItemView() {

        val left = mAdapter!!.getLeftSize()
        vLeftLayout.removeAllViews()
        for (lIndex in 0..(left - 1)) {

            vLeftLayout.addView(mAdapter?.getLeftItemView(mContext, lIndex))
        }
        // Holds the view treated as selected, so the first left click resets this view's style
        // before styling the clicked one.
        defaultLeftView = mAdapter?.getLeftItemView(mContext, 0)
    }

    fun setLeftOnItemClickListener(listener: OnItemClickListener?) {
        this.mLeftOnItemClickListener = listener

        leftCacheViews.let {
            // For a map with keys 0, 1, 2, size is 3 and views 0 to 2 get listeners; a missing key
            // gives null and is skipped.
            for (i in 0 until it.size) {
                val view = it.get(i)
                // Inside this lambda, it is the clicked view, not the map; the restyle runs before
                // the right column is rebuilt.
                view?.setOnClickListener {
                    mAdapter?.leftDefaultStyle(defaultLeftView)
                    mAdapter?.leftSelectedStyle(it)

                    defaultLeftView = it
                    //刷新右侧
                    updateRightView(i)
                    //点击左侧,更新右侧adapter数据,既更新下标数据
                    mAdapter?.updateRightDatas(i)
                    // The tag is cast to String, so a view with a null or non-String tag throws
                    // when clicked.
                    listener?.onItemClick(it, i, it.tag as String, "")
                }

            }
        }

    }

    private fun updateRightView(position: Int) {
        //准备下标数据  用于右侧是否选中
        mAdapter?.updateRightDatas(position)
        updateRightView()
    }

    /**
     * The field and the adapter share one map after setAdapter, so the clear empties both before
     * the rebuild refills them; new views have no listener until setRightOnItemClickListener runs
     * again.
     */
    fun updateRightView() {
        //更新数据前  移除之前视图
        vRightLayout.removeAllViews()
        //清空右侧缓存视图
        mAdapter?.rightCacheViews?.clear()


        addRightItemView()
        setRightOnItemClickListener(mRightOnItemClickListener)

    }

    fun setRightOnItemClickListener(listener: OnItemClickListener?) {
        this.mRightOnItemClickListener = listener
        rightCacheViews.let {
            for (i in 0 until it.size) {
                val view = it.get(i)
                // Both the clicked and the previous view get the default style before the clicked
                // one is selected; defaultRightView may still point at a view removed by an
                // earlier rebuild.
                view?.setOnClickListener {
                    mAdapter?.rightDefaultStyle(it)
                    mAdapter?.rightDefaultStyle(defaultRightView)
                    mAdapter?.rightSelectedStyle(it)

                    defaultRightView = it
                    listener?.onItemClick(it, i, it.tag as String, "")
                }
            }
        }
    }

    /**
     * The position is the cache key, code is the view's tag, and this class always passes an empty
     * string as s.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, code: String, s: String)
    }


}
