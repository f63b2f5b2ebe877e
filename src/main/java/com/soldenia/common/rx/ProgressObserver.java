/*
 * Calls the view's startReq when subscribed and endReq when the stream completes or fails, and
 * leaves result handling to RxBaseObserver. On error, progress ends before the base class handles
 * the error.
 */
package com.soldenia.common.rx;

import com.soldenia.common.base.mvp.IBaseProgressView;
import com.soldenia.common.widget.RxBaseObserver;

/**
 * Shows the view's progress from subscription until the stream ends.
 */
public abstract class ProgressObserver<T> extends RxBaseObserver<T> {

    private final IBaseProgressView view;

    public ProgressObserver(IBaseProgressView view) {
        this.view = view;
    }

    @Override
    protected void onStart() {
        super.onStart();
        view.startReq();
    }

    @Override
    public void onComplete() {
        view.endReq();
    }

    @Override
    public void onError(Throwable e) {
        view.endReq();
        super.onError(e);
    }
}
