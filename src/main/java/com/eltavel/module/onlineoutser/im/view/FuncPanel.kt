/*
 * Shows a grid of tappable items, four per row, each built from an Item's icon, name and code.
 * setDatas inflates one child per Item and stores its code as the view tag, and onClick hands that
 * tag to the registered listener. onMeasure sizes the grid from the first visible child and stores
 * the column gap that onLayout then reads, so layout depends on a prior measure pass.
 */
package com.eltavel.module.onlineoutser.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.eltavel.module.onlineoutser.im.utils.UiUtil
import com.soldenia.common.R

import kotlin.math.ceil

class FuncPanel : ViewGroup, View.OnClickListener {
    constructor(context: Context) : this(context,null)
    /**
     * The code is what a click reports back; name and icon are only displayed.
     */
    data class Item(var name:String,var icon:Int,var code:String)
    /**
     * This is the gap between columns and at both edges. It is recomputed on each measure pass
     * that has a visible child, and onLayout reads it.
     */
    private var mHorizontalPadding = 0
    private var mVerticalPadding = UiUtil.dpToPx(10f)
    private var mItemClickListener:ItemClickListener?=null

    constructor(context: Context, attrs: AttributeSet?) : this(context,  attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)
    fun isShow():Boolean{
        return visibility == View.VISIBLE
    }
    /**
     * This replaces all current items rather than appending. An empty list leaves the panel with
     * no children.
     */
    fun setDatas(datas:MutableList<Item>){
        removeAllViews()
        for( item in datas){
            val itemView = LayoutInflater.from(context).inflate(R.layout.online_chat_func_item,this,false)
            val img=  itemView.findViewById<ImageView>(R.id.icon)
            img.setImageResource(item.icon)
            val tv = itemView.findViewById<TextView>(R.id.name)
            tv.text = item.name
            itemView.tag = item.code
            itemView.setOnClickListener(this)
            addView(itemView)
        }
    }
    fun setOnItemClickListener(itemClickListener:ItemClickListener?){
        mItemClickListener = itemClickListener
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var count = childCount
        //除去隐藏的view
        val visibleChild = mutableListOf<Int>()
        for (i in 0 until count) {
            val childView = getChildAt(i)
            if (childView.visibility == View.VISIBLE) {
                visibleChild.add(i)
            }
        }
        //测量孩子
        count = visibleChild.size
        // With no visible child, the size set by super.onMeasure stays and the column gap is not
        // recomputed.
        if(count==0){
            return
        }
        for (i in visibleChild) {
            val childView = getChildAt(i)
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        //每个条目的宽高都是一样的
        val childHeight = getChildAt(visibleChild[0]).measuredHeight
        val childWidth = getChildAt(visibleChild[0]).measuredWidth
        //水平间距
        mHorizontalPadding = ((width - childWidth*4)/5f).toInt()

        var rows=  ceil( count/4f).toInt()
        // Two rows of height are reserved even for one to four items. For example, 5 items give
        // ceil(1.25) = 2 rows and 9 give 3.
        if(rows<=1){
            rows = 2
        }
        setMeasuredDimension(width,rows*childHeight+ (rows+1)*mVerticalPadding)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var count = childCount

        //除去隐藏的view
        val visibleChild = mutableListOf<Int>()
        for (i in 0 until count) {
            val childView = getChildAt(i)
            if (childView.visibility == View.VISIBLE) {
                visibleChild.add(i)
            }
        }
        //布局孩子
        var rowIndex = 0
        for ((j,i) in visibleChild.withIndex()) {
            val childView = getChildAt(i)
            // The column is j%4, with one gap before each column, so column 2 starts at 2*width +
            // 3*gap.
            val left = (j%4) * childView.measuredWidth + (j%4+1)*mHorizontalPadding
            val right = left + childView.measuredWidth
            val top = rowIndex * childView.measuredHeight + (rowIndex+1)*mVerticalPadding
            val bottom = top + childView.measuredHeight
            childView.layout(left, top, right, bottom)
            // This is updated after placing, so item j lands in row j/4: items 0 to 3 go in row 0
            // and item 4 in row 1.
            rowIndex = (j+1)/4
        }
    }

    interface ItemClickListener{
        fun onItemClick(tag:String)
    }

    /**
     * The tag is the Item code set in setDatas.
     */
    override fun onClick(v: View) {
        val tag = v.tag as String
        mItemClickListener?.onItemClick(tag)
    }
}
