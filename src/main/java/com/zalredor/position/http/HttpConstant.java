/*
 * Shared network constants: a page size and the server result codes, two of which
 * CommonHandleResponse compares with baseBean.code.
 */
package com.zalredor.position.http;

public class HttpConstant {

    public static final int PAGE_SIZE = 20;

    // 请求返回的状态码
    public static class ResponseCode {
        public static final int SUCCESS = 1;
        public static final int TOKEN_INVALID = 2; // token过期
        public static final int NO_BIND = 4; // 设备未绑定
        public static final int USER_NOT_VIP = 5; // 用户不是VIP用户

    }

}
