/*
 * Observer that shows the shared loading dialog on the activity current at construction time and
 * dismisses it when the stream ends.
 */
package com.soldenia.common.widget;

import android.app.Activity;

import com.soldenia.common.util.AppManager;
import com.soldenia.common.util.GlobeLoadingHelper;

/**
 * 介绍：通过当前activity 进行loading 展示
 */
@Deprecated
public abstract class RxProgressObserver<T> extends RxBaseObserver<T> {

    private Activity mCurrActivity;

    public RxProgressObserver() {
        mCurrActivity = AppManager.getAppManager().currentActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GlobeLoadingHelper.show(mCurrActivity);
    }

    @Override
    public void onError(Throwable e) {
        GlobeLoadingHelper.dissmiss();
        // The dialog is dismissed before onReqErr, so error handling runs with the loading count
        // already lowered.
        onReqErr(e);
    }

    @Override
    public void onComplete() {
        GlobeLoadingHelper.dissmiss();
    }
}
