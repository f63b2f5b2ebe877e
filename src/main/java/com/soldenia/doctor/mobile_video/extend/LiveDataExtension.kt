/*
 * Sets an initial value on a MutableLiveData and returns the same instance for chaining.
 */
package com.soldenia.doctor.mobile_video.extend

import androidx.lifecycle.MutableLiveData

 fun <T> MutableLiveData<T>.defaultValue(value: T) : MutableLiveData<T> {
    return  apply { setValue(value) }
}
