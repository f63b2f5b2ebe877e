/*
 * Callbacks for a download's success, failure and integer progress.
 */
package com.soldenia.common.http.listener;

/**
 * 下载时的回调接口
 *
 */
public interface DownListener {
    void downSuccess();

    void downProgress(int progress);

    void downFail();
}
