package com.soldenia.common.base.mvp

/**
 * A view that shows progress while a request runs.
 */
interface IBaseProgressView {
    fun startReq()

    fun endReq()
}
