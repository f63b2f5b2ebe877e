/*
 * Binds a list of image strings to ImageViews loaded by Glide and adds one footer image showing an
 * add-image icon. Taps on the footer go to FooterOnClickListener. Each constructor inflates the
 * footer view and then runs initFooterView, which adds the footer, sets its margins and makes it
 * visible. Both the footer layout and the item layout must have an ImageView as their root,
 * because the constructors and convert cast to ImageView.
 */
package com.soldenia.common.widget.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldenia.common.R

class ImageRecyclerViewAdapter : BaseQuickAdapter<String, ImageRecyclerViewAdapter.ImageViewHolder> {

    private var footListener: FooterOnClickListener? = null
    /**
     * Assigned in every constructor before initFooterView, which reads it.
     */
    lateinit var defaultImage: ImageView

    private fun initFooterView() {
        setFooterViewAsFlow(true)
        defaultImage.setImageResource(R.mipmap.com_add_image)
        addFooterView(defaultImage)
        // Must run after addFooterView, because footerLayout is only set up once a footer has been
        // added.
        fixFootLayout()
        showFooter()
    }


    private fun fixFootLayout() {
        //获取当前view的布局
        val layoutParams =
            footerLayout.layoutParams as ViewGroup.MarginLayoutParams
        // These margins are raw pixels, not dp, so the visible gap changes with screen density.
        layoutParams.setMargins(5, 10, 5, 5)
        footerLayout.requestLayout()
    }

    fun setFooterOnClickListener(listener: FooterOnClickListener) {
        this.footListener = listener
    }

    override fun addFooterView(footer: View?): Int {
        super.addFooterView(footer)

        // The listener goes on the footer container, not the image, so a tap anywhere in the
        // container reaches footListener. footListener is read at click time, so
        // setFooterOnClickListener may be called after construction.
        footerLayout.setOnClickListener {
            footListener?.onClickListener()
        }
        // Returns 0 whatever position super reported.
        return 0
    }


    fun showFooter() {
        footerLayout.visibility = View.VISIBLE
    }

    fun hideFooter() {
        // GONE also removes the footer's space from the list, unlike INVISIBLE.
        footerLayout.visibility = View.GONE
    }

    interface FooterOnClickListener {
        fun onClickListener()
    }


    class ImageViewHolder(view: View?) : BaseViewHolder(view)

    override fun convert(helper: ImageViewHolder, item: String?) {
        /**
         * item is handed straight to Glide, so each string is whatever Glide can load.
         */
        Glide.with(helper.itemView).load(item).into(helper.itemView as ImageView)
    }

    constructor(context: Context, data: MutableList<String>?) : super(R.layout.widget_item_image, data) {
        defaultImage = View.inflate(context, R.layout.widget_item_image, null) as ImageView
        initFooterView()
    }

    /**
     * The footer and the items share layoutId here. The last constructor uses defLayoutId for the
     * footer instead.
     */
    constructor(context: Context, data: MutableList<String>?, layoutId: Int) : super(layoutId, data) {
        defaultImage = View.inflate(context, layoutId, null) as ImageView
        initFooterView()
    }

    constructor(context: Context, data: MutableList<String>?, defLayoutId: Int, itemLayoutId: Int) : super(itemLayoutId, data) {
        defaultImage = View.inflate(context, defLayoutId, null) as ImageView
        initFooterView()
    }


}
