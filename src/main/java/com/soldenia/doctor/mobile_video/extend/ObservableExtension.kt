/*
 * RxJava helpers that turn a ResponseBody stream into its payloads on the Android main thread.
 * responseFilter keeps only responses with an accepted code and non-null data, and parseEntity
 * maps each response to its data. parse chains both, then moves delivery to the main thread.
 */
package com.soldenia.doctor.mobile_video.extend

import com.soldenia.common.base.ResponseBody
import com.soldenia.common.http.HttpResCode

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

fun <T> Observable<ResponseBody<T>>.responseFilter()  : Observable<ResponseBody<T>> {
    // Rejected responses are dropped silently, with no error emitted downstream.
    return filter {
        (it.code == HttpResCode.REQ_OK || it.code == 1) && it.data != null
    }
}

fun <T> Observable<ResponseBody<T>>.parseEntity() : Observable<T> {
    return map {
        // Non-null here only when responseFilter ran first, as parse ensures.
        it.data
    }
}

fun <T> Observable<T>.runUi() : Observable<T> {
    return observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<ResponseBody<T>>.parse() : Observable<T> {
    return compose {
        it.responseFilter().parseEntity().runUi()
    }
}
