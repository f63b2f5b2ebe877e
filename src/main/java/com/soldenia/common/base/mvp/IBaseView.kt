package com.soldenia.common.base.mvp

import android.content.Context

/**
 * A view that supplies its Context and reports failures.
 */
interface IBaseView {
    fun injectContext(): Context

    fun error()

    fun error(errorMsg: String?)
}
