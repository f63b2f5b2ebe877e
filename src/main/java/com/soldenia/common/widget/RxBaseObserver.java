/*
 * An item that is a ResponseBody with a code other than HttpResCode.REQ_OK goes to onReqErr with
 * its code, msg and errCode, which shows msg as a short toast. Any other item goes to onReqNext.
 * Stream errors reach onReqErr(Throwable), which passes non-null ones to a SampleObserver's
 * onError.
 */
package com.soldenia.common.widget;

import com.blankj.utilcode.util.ToastUtils;
import com.soldenia.common.base.ResponseBody;
import com.soldenia.common.http.HttpResCode;
import com.soldenia.common.rx.SampleObserver;

import io.reactivex.observers.DefaultObserver;

/**
 * Splits results into successful items (onReqNext), server failures reported in a ResponseBody
 * and stream errors (both onReqErr).
 */
public abstract class RxBaseObserver<T> extends DefaultObserver<T> {

    /**
     * Its onNext is empty; it is used only through onError.
     */
    private final SampleObserver<Object> errorReporter = new SampleObserver<Object>() {
        @Override
        public void onNext(Object o) {
        }
    };

    @Override
    public void onNext(T t) {
        if (t instanceof ResponseBody && ((ResponseBody<?>) t).getCode() != HttpResCode.REQ_OK) {
            ResponseBody<?> body = (ResponseBody<?>) t;
            onReqErr(body.getCode(), body.getMsg(), body.getErrCode());
        } else {
            onReqNext(t);
        }
    }

    public abstract void onReqNext(T t);

    public void onReqErr(int code, String msg, String errCode) {
        ToastUtils.showShort(msg);
    }

    public void onReqErr(Throwable e) {
        if (e != null) {
            errorReporter.onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        onReqErr(e);
    }

    @Override
    public void onComplete() {
    }
}
