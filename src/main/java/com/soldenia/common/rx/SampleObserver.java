/*
 * Base RxJava observer that leaves only onNext to subclasses and turns errors into short toasts.
 * onError prints the stack trace, then chooses one message by exception type, and a Throwable of
 * any other type gets no toast. onSubscribe and onComplete do nothing.
 */
package com.soldenia.common.rx;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.soldenia.common.R;
import com.soldenia.common.util.StringsUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Rx处理类
 */

public abstract class SampleObserver<M> implements Observer<M> {
    private static final String TAG = "SampleObserver";

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public abstract void onNext(M m);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // An unresolvable host is checked apart from the general network branch so it gets its own
        // connection-check message.
        if (e instanceof UnknownHostException) {
            ToastUtils.showShort(StringsUtils.getString(R.string.common_qingjianchawangluolianjieshifoukeyong));
        } else if (e instanceof NetworkErrorException || e instanceof HttpException) {                                            //网络异常
            ToastUtils.showShort(StringsUtils.getString(R.string.common_wangluofangwencuowu));
        } else if (e instanceof JsonParseException) {                                        //json数据解析异常
            //todo 判断实体类是否保持类的命名正确
            ToastUtils.showShort(e + "");
        } else if (e instanceof NullPointerException) {
            // Concatenating with "" uses Throwable.toString, which gives the class name followed
            // by the message if there is one.
            ToastUtils.showShort(e + "");
        } else if (e instanceof ArrayIndexOutOfBoundsException) {
            ToastUtils.showShort(e + "");
        }
    }

    @Override
    public void onComplete() {

    }


}
