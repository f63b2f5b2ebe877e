/*
 * Holds optional completion, success and error lambdas set inside a rxBaseObserverKt block and
 * turns them into a RxBaseObserver through build. A later call to the same setter replaces the
 * earlier lambda.
 */
package com.eltavel.lib.byhim.utils.rx

import com.soldenia.common.widget.RxBaseObserver

class RxBaseObserverDSL<T> {
    private var onComplete: (() -> Unit)? = null
    private var onReqNext: ((T) -> Unit)? = null
    private var onError: ((Throwable?) -> Unit)? = null

    fun onComplete(onComplete: () -> Unit) {
        this.onComplete = onComplete
    }

    fun onReqNext(onReqNext: (T) -> Unit) {
        this.onReqNext = onReqNext
    }

    fun onError(onError: (Throwable?) -> Unit) {
        this.onError = onError
    }

    internal fun build(): RxBaseObserver<T> = object : RxBaseObserver<T>() {
        override fun onComplete() {
            onComplete?.invoke()
        }

        override fun onReqNext(t: T) {
            onReqNext?.invoke(t)
        }

        override fun onReqErr(e: Throwable?) {
            super.onReqErr(e)
            onError?.invoke(e)
        }

        // Both onReqErr overloads and onError share the one error lambda; here only msg is kept,
        // as a RuntimeException message.
        override fun onReqErr(code: Int, msg: String?, errCode: String?) {
            super.onReqErr(code, msg, errCode)
            onError?.invoke(RuntimeException(msg))
        }

        override fun onError(e: Throwable) {
            onError?.invoke(e)
        }
    }
}
