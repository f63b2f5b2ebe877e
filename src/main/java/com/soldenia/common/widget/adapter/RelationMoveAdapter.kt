/*
 * Creates, caches and fills the item views for a two-column RelationMoveLayout. Subclasses supply
 * fresh views, fill them from datas and style them. This base keeps one view per position per side
 * in leftCacheViews and rightCacheViews, so repeated requests reuse and refill the same view.
 * bindLayout must be called first, because updateRightView and flushView do nothing while the
 * layout is null. flushView has the layout rebuild both columns and set its click listeners again.
 */
package com.soldenia.common.widget.adapter

import android.content.Context
import android.view.View

import com.soldenia.common.widget.RelationMoveLayout

abstract class RelationMoveAdapter<T> {
    abstract fun getLeftSize(): Int

    abstract fun getRightSize(): Int

    abstract fun getLeftItem(): View

    abstract fun getRightItem(): View

    abstract fun leftDefaultStyle(view: View?)

    abstract fun rightDefaultStyle(view: View?)

    abstract fun leftSelectedStyle(view: View)

    abstract fun rightSelectedStyle(view: View)

    abstract fun fullRightView(position: Int, datas: List<T>?, view: View?)

    abstract fun fullLeftView(position: Int, datas: List<T>?, view: View?)

    var leftCacheViews = HashMap<Int, View>()
    var rightCacheViews = HashMap<Int, View>()

    var datas: List<T>? = null

    /**
     * The cache is keyed by position and has no size limit. The first call for position 2 creates
     * a view through getLeftItem and stores it. A later call returns that same view and runs
     * fullLeftView on it again.
     */
    fun getLeftItemView(context: Context, position: Int): View {
        val findView = if (leftCacheViews[position] == null) {
            val view = getLeftItem()
            leftCacheViews[position] = view
            leftCacheViews[position]
        } else {
            leftCacheViews[position]
        }!!

        // Filling runs before styling, so the style calls below get the last say over the view's
        // look.
        fullLeftView(position, datas = datas, view = findView)
        //设置首选项为默认
        if (position == 0) {
            leftSelectedStyle(findView)
        }
        return findView
    }

    fun getRightItemView(context: Context, position: Int): View {
        val findView = if (rightCacheViews[position] == null) {
            val view = getRightItem()
            rightCacheViews[position] = view
            rightCacheViews[position]
        } else {
            rightCacheViews[position]
        }!!
        fullRightView(position, datas, findView)
        // Right views are reset to the default style after every fill, so no right item stays
        // selected across calls.
        rightDefaultStyle(findView)
        return findView
    }

    fun dip2px(context: Context, dipValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        // Example: density 2.0 and 10dp give 10 × 2 + 0.5 = 20.5. The +0.5 rounds to nearest once
        // a caller truncates the result to Int.
        return dipValue * scale + 0.5f
    }

    fun updateRightDatas(position: Int) {
        // Hands the position to the subclass through updateRightEvent. No view or cache is changed
        // here.
        updateRightEvent(position)
    }

    abstract fun updateRightEvent(position: Int)

    fun updateRightView() {
        relationMoveLayout?.updateRightView()
    }

    /**
     * Set by bindLayout, and null until then.
     */
    private var relationMoveLayout: RelationMoveLayout<T>? = null
    fun bindLayout(relationMoveLayout: RelationMoveLayout<T>) {
        this.relationMoveLayout = relationMoveLayout
    }

    fun flushView() {
        relationMoveLayout?.addLeftItemView()
        relationMoveLayout?.addRightItemView()
        // Runs after both add calls, handing the layout its own stored listeners so they are set
        // again once the new item views exist.
        relationMoveLayout?.setLeftOnItemClickListener(relationMoveLayout?.mLeftOnItemClickListener)
        relationMoveLayout?.setRightOnItemClickListener(relationMoveLayout?.mRightOnItemClickListener)
    }
}
