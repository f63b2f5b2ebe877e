/*
 * Builds a three-tab filter bar from the by_view_fluter layout and tracks which tab titles are
 * highlighted. A tap, updateStyle or a fold method toggles a title between blue and grey and swaps
 * its icon. Tap handlers then pass the title view to the matching optional listener. The selected
 * list is the only state, so each toggle flips whatever state came before.
 */
package com.soldenia.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.soldenia.common.R
import android.widget.TextView
import kotlinx.android.synthetic.main.by_view_fluter.view.*
import java.util.ArrayList

class FilterView : LinearLayout {
    /**
     * Holds the titles that are highlighted now. Whether a title is in this list decides if the
     * next toggle highlights it or resets it.
     */
    private val selected = ArrayList<TextView>()

    var countryListener: OnClickListener? = null
    var provenceListener: OnClickListener? = null
    var cityListener: OnClickListener? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        // Every constructor chains to this one, so each instance inflates and wires its layout
        // exactly once.
        init()
    }

    private fun init() {
        val content = ViewGroup.inflate(context, R.layout.by_view_fluter, null)
        // Synthetic accessors such as country_layout find their views only after this addView, so
        // the click wiring has to come after it.
        addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setClickListener()
    }

    private fun setClickListener() {

        country_layout.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                updateView(country, country_img)
                countryListener?.onClick(country)
            }
        })

        alldep_layout.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                updateView(allDep, allDep_img)
                provenceListener?.onClick(allDep)
            }
        })

        select_layout.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                updateFilterView(select, select_img)
                cityListener?.onClick(select)
            }
        })
    }


    /**
     * Only the select tab uses this toggle. It shows filter icons where updateView shows up and
     * down arrows.
     */
    private fun updateFilterView(filterTitle: TextView, img: ImageView) {
        if (!selected.contains(filterTitle)) {
            filterTitle.setTextColor(Color.parseColor("#3576E0"))
            img.setImageResource(R.mipmap.ic_filter_select)
            selected.add(filterTitle)
        } else {
            filterTitle.setTextColor(Color.parseColor("#666666"))
            img.setImageResource(R.mipmap.ic_filter_normal)
            selected.remove(filterTitle)
        }
    }

    /**
     * Positions 0, 1 and 2 toggle the country, department and select titles. Any other value does
     * nothing. For example, calling it twice with 1 leaves allDep grey again.
     */
    fun updateStyle(position: Int) {
        if (position == 0) {
            updateView(country, country_img)
        }
        if (position == 1) {
            updateView(allDep, allDep_img)
        }
        if (position == 2) {
            updateFilterView(select, select_img)
        }
    }

    /**
     * Runs the same toggle as a tap but does not notify listeners. Called on a title that is
     * already grey, it highlights the title instead.
     */
    fun foldCountry() {
        updateView(country, country_img)
    }

    fun foldDepartment() {
        updateView(allDep, allDep_img)
    }

    fun foldFilter() {
        updateFilterView(select, select_img)
    }

    private fun updateView(filterTitle: TextView, img: ImageView?) {
        if (!selected.contains(filterTitle)) {
            filterTitle.setTextColor(Color.parseColor("#3576E0"))
            img?.setImageResource(R.mipmap.ic_up)
            selected.add(filterTitle)
        } else {
            filterTitle.setTextColor(Color.parseColor("#666666"))
            img?.setImageResource(R.mipmap.ic_down)
            selected.remove(filterTitle)
        }
    }

    /**
     * Replaces the text of the country title and leaves its highlight state unchanged.
     */
    fun updateCity(cityName: String) {
        country.text = cityName
    }

    fun updateDep(depName: String) {
        allDep.text = depName
    }

}
