/*
 * Base ViewModel with a viewState LiveData that starts at Normal. The async extension unwraps a
 * ResponseBody stream through parse. It mirrors the subscription's lifecycle into viewState:
 * Loading on start, Success on completion and Error on failure. BaseFragment observes these states
 * to drive the loading indicator.
 */
package com.soldenia.doctor.mobile_video.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.soldenia.common.base.ResponseBody
import com.soldenia.doctor.mobile_video.base.StateLiveData.State
import com.soldenia.doctor.mobile_video.extend.defaultValue
import com.soldenia.doctor.mobile_video.extend.parse

import io.reactivex.Observable
import io.reactivex.observers.DefaultObserver

abstract class BaseViewModel : ViewModel() {

    var viewState: MutableLiveData<State> = StateLiveData<State>().defaultValue(State.Normal)

    abstract fun launch()

    fun <T> Observable<ResponseBody<T>>.async() : Observable<T> {
        // The upstream is subscribed only when the returned Observable is subscribed; only onNext
        // values reach result, while completion and errors go to viewState alone.
        return Observable.create<T> { result ->
            this@async.parse().subscribe(object : DefaultObserver<T>() {
                override fun onComplete() {
                    // postValue is safe from any thread, including the subscribing thread where
                    // onStart runs.
                    viewState.postValue(State.Success)
                }

                override fun onNext(t: T){
                    result.onNext(t)
                }

                override fun onError(e: Throwable) {
                    viewState.postValue(State.Error)
                }

                override fun onStart() {
                    viewState.postValue(State.Loading)
                }
            })
        }
    }
}
