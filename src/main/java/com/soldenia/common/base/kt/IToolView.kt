/*
 * A closable view that supplies a title bar container for lookups.
 */
package com.soldenia.common.base.kt

import android.view.View

/**
 * 可结束当前视图的view
 */
interface IToolView:IFinishView {

    val vToolView: View

}
