/*
 * Extends BaseQuickAdapter so a list can switch between all its items and only the first
 * mShowCount of them. mRealData keeps the full list, while the adapter's own data is swapped
 * between that list and a leading sublist held in mVaiData.
 */
package com.soldenia.common.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Describe: 自定义adapter 可以只是显示部分 和全部显示 切换,显示条目可以固定
 */
abstract class MBaseQuickAdapter<T, K : BaseViewHolder>(layoutId: Int, data: List<T>) : BaseQuickAdapter<T, K>(layoutId, data) {

    private var mShowCount: Int = 0
    private var mRealData: List<T>? = null//真实adapter的数据
    private var mVaiData: List<T>? = null//虚构的数据

    /**
     * The init block runs first, so showCount then replaces its default and switchShowStyle
     * shortens the list at once: 10 items with showCount 3 start with 3 shown.
     */
    constructor(showCount: Int, layoutId: Int, data: List<T>) : this(layoutId, data) {
        mShowCount = showCount
        mRealData = data
        switchShowStyle()
    }

    /**
     * init blocks and init data
     */
    init {
        // With only the primary constructor, the limit equals the list size, so switching never
        // shortens the list.
        mShowCount = data.size
        mRealData = data
    }

    /**
     * 显示全部
     */
    private fun showAllItem() {
        if (data.size < mRealData!!.size) {
            setNewData(mRealData)
            notifyDataSetChanged()
        }
    }

    /**
     * 根据传入的个数显示
     */
    private fun setShowItemCount(showCount: Int) {
        if (mRealData!!.size > mShowCount) {
            mVaiData = mRealData?.subList(0, mShowCount)
            setNewData(mVaiData)
            notifyDataSetChanged()
        }
    }


    /**
     * data 之间的切换
     */
    fun switchShowStyle() {
        // A full list is shortened and a shortened one is expanded. After the example above, a
        // second call sees 3 against 10 and restores all 10 items.
        if (mRealData != null && data.size == mRealData!!.size) {
            setShowItemCount(mShowCount)
        } else {
            showAllItem()
        }
    }
}
