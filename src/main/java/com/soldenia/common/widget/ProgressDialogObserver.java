/*
 * Observer that shows the global loading dialog when its subscription starts and dismisses it once
 * on error or completion, leaving onNext to subclasses.
 */
package com.soldenia.common.widget;

import android.content.Context;

import com.soldenia.common.util.GlobeLoadingHelper;

import io.reactivex.observers.DefaultObserver;

public abstract class ProgressDialogObserver<T> extends DefaultObserver<T> {

    private static final String TAG = "ProgressDialogObserver";


    private Context mContext;

    /**
     * attachContext runs inside this constructor, before any subclass field initializers, so it
     * must not rely on them.
     */
    public ProgressDialogObserver() {
        mContext = attachContext();
    }

    protected abstract Context attachContext();

    @Override
    protected void onStart() {
        GlobeLoadingHelper.show(mContext);
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        GlobeLoadingHelper.dissmiss();

    }

    @Override
    public void onComplete() {
        GlobeLoadingHelper.dissmiss();

    }
}
