/*
 * Retrofit download calls that GET whatever full URL is passed via @Url; @Streaming hands the body
 * over unbuffered, as either an Observable or a Call.
 */
package com.soldenia.common.http.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Description:文件下载相关接口
 */

public interface DownloadService {
    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile_(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

}
