/*
 * Collects optional success and error lambdas for a ProgressObserver tied to a view. build then
 * creates the observer that calls them, and progressObserverKt applies the caller's block before
 * calling build.
 */
package com.eltavel.lib.byhim.utils.rx

import com.soldenia.common.base.mvp.IBaseProgressView
import com.soldenia.common.rx.ProgressObserver

class ProgressObserverDSL<T>(val view: IBaseProgressView) {
    private var onReqNext: ((T) -> Unit)? = null
    private var onError: ((Throwable?) -> Unit)? = null

    fun onReqNext(onReqNext: (T) -> Unit) {
        this.onReqNext = onReqNext
    }

    fun onError(onError: (Throwable?) -> Unit) {
        this.onError = onError
    }

    internal fun build(): ProgressObserver<T> = object : ProgressObserver<T>(view) {
        override fun onReqNext(t: T) {
            onReqNext?.invoke(t)
        }

        override fun onReqErr(e: Throwable?) {
            super.onReqErr(e)
            onError?.invoke(e)
        }

        override fun onReqErr(code: Int, msg: String?, errCode: String?) {
            super.onReqErr(code, msg, errCode)
            onError?.invoke(RuntimeException(msg))
        }

        // The view's endReq runs even when no error lambda was set; unset lambdas are skipped
        // through the safe call.
        override fun onError(e: Throwable) {
            view.endReq()
            onError?.invoke(e)
        }
    }
}
