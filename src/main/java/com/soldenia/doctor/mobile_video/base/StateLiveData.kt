package com.soldenia.doctor.mobile_video.base

import androidx.lifecycle.MutableLiveData

/**
 * LiveData carrying a page's loading state.
 */
class StateLiveData<T> : MutableLiveData<T>() {

    enum class State {
        Normal, Loading, Success, Error
    }
}
