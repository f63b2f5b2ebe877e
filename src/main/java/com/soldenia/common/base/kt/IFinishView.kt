/*
 * Declares the single action a view exposes to close itself.
 */
package com.soldenia.common.base.kt

interface IFinishView {

    /**
     * 关闭当前视图
     */
    fun finishCurrentView()
}
