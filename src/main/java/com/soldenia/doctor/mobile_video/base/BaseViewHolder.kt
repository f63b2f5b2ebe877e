/*
 * Module-local view holder type extending the adapter library's BaseViewHolder unchanged.
 */
package com.soldenia.doctor.mobile_video.base

import android.view.View

class BaseViewHolder(view: View) : com.chad.library.adapter.base.BaseViewHolder(view) {
}
