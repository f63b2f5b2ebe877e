/*
 * Integer constants for response outcomes: 200 success, 401 authorization error, 201 business
 * error, 202 server error.
 */
package com.soldenia.common.http;

public interface HttpResCode{
    /**
     * 成功
     */
    int REQ_OK = 200;
    /**
     * 授权异常
     */
    int AUTH_ERR = 401;
    /**
     * 业务异常
     */
    int OPRAL_ERR = 201;
    /**
     * 服务端异常
     */
    int SERVICE_ERR = 202;

    int LOGIN_AUTH_ERR = 1110001;
}
