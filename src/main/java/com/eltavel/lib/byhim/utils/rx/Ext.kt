/*
 * Adds extension functions that subscribe an Observable with a RxBaseObserver or a
 * ProgressObserver built from Kotlin lambdas. Each subscriber sends both request failures
 * (onReqErr with a Throwable, or with a code and message) and the stream's onError into one error
 * callback. The doOn helpers pass a single lambda and leave the other callbacks at their empty
 * defaults. The Kt variants take a builder block from RxBaseObserverDSL or ProgressObserverDSL
 * instead.
 */
package com.eltavel.lib.byhim.utils.rx

import com.soldenia.common.base.mvp.IBaseProgressView
import com.soldenia.common.rx.ProgressObserver
import com.soldenia.common.widget.RxBaseObserver

import io.reactivex.Observable

/**
 * 对Observable 的扩展
 */
fun <T> Observable<T>.rxBaseObserver(
    onComplete: () -> Unit = {},
    onReqNext: (T) -> Unit = {},
    onError: (Throwable?) -> Unit = {}
): Unit = subscribe(object : RxBaseObserver<T>() {
    override fun onComplete() {
        onComplete.invoke()
    }

    override fun onReqNext(t: T) {
        onReqNext.invoke(t)
    }

    override fun onReqErr(e: Throwable?) {
        super.onReqErr(e)
        onError.invoke(e)
    }

    // Only msg survives, as the message of a new RuntimeException; code and errCode are not passed
    // on to the callback.
    override fun onReqErr(code: Int, msg: String?, errCode: String?) {
        super.onReqErr(code, msg, errCode)
        onError.invoke(RuntimeException(msg))
    }

    // super.onError is not called here, so the callback alone handles stream errors.
    override fun onError(e: Throwable) {
        onError.invoke(e)
    }
})

/**
 * 对Observable 的扩展 RxBaseObserver
 */
fun <T> Observable<T>.doOnRxBaseComplete(
    onComplete: () -> Unit
): Unit = rxBaseObserver(onComplete = onComplete)

/**
 * 对Observable 的扩展 RxBaseObserver
 */
fun <T> Observable<T>.doOnRxBaseReqNext(
    onReqNext: (T) -> Unit
): Unit = rxBaseObserver(onReqNext = onReqNext)

/**
 * 对Observable 的扩展 RxBaseObserver
 */
fun <T> Observable<T>.doOnRxBaseError(
    onError: (Throwable?) -> Unit
): Unit = rxBaseObserver(onError = onError)

/**
 * 对Observable 的扩展
 */
fun <T> Observable<T>.progressObserver(
    view: IBaseProgressView,
    onReqNext: (T) -> Unit = {},
    onError: (Throwable?) -> Unit = {},
): Unit = subscribe(object : ProgressObserver<T>(view) {
    override fun onReqNext(t: T) {
        onReqNext.invoke(t)
    }

    // super.onError is skipped, so the view's endReq is called here, before the caller's callback
    // runs.
    override fun onError(e: Throwable) {
        view.endReq()
        onError.invoke(e)
    }

    override fun onReqErr(e: Throwable?) {
        super.onReqErr(e)
        onError.invoke(e)
    }

    override fun onReqErr(code: Int, msg: String?, errCode: String?) {
        super.onReqErr(code, msg, errCode)
        onError.invoke(RuntimeException(msg))
    }


})

/**
 * 对Observable 的扩展 ProgressObserver
 */
fun <T> Observable<T>.doOnProgressReqNext(
    view: IBaseProgressView,
    onReqNext: (T) -> Unit
): Unit = progressObserver(view, onReqNext = onReqNext)


/**
 * 对Observable 的扩展 ProgressObserver
 */
fun <T> Observable<T>.doOnProgressError(
    view: IBaseProgressView,
    onError: (Throwable?) -> Unit
): Unit = progressObserver(view, onError = onError)


/**
 * Subscribes at once and returns the receiver itself rather than a new stream, so subscribing to
 * the result again starts a second subscription.
 */
fun <T> Observable<T>.rxBaseObserverKt(
    rxBaseObserverDSL: RxBaseObserverDSL<T>.() -> Unit
): Observable<T> = apply {
    subscribe(RxBaseObserverDSL<T>().apply(rxBaseObserverDSL).build())
}

fun <T> Observable<T>.progressObserverKt(
    view: IBaseProgressView,
    rxBaseObserverDSL: ProgressObserverDSL<T>.() -> Unit
): Observable<T> = apply {
    subscribe(ProgressObserverDSL<T>(view).apply(rxBaseObserverDSL).build())
}
