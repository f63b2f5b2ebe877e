package com.soldenia.common.http.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Description:Json数据交互相关服务
 */
public interface JsonService {
    /**
     * 提交Json数据
     *
     * @param url  请求的路径
     * @param body json的body
     */
    @POST
    Observable<String> sendJsonRx(@Url String url, @Body RequestBody body);

    /**
     * 提交Json数据
     *
     * @param url  请求的路径
     * @param body json的body
     */
    @POST
    Call<String> sendJson(@Url String url, @Body RequestBody body);
}
