package com.common.retrofit;

/**
 * The server's reply envelope {code, msg, data}. Only replies whose code is {@link #SUCCESS} reach
 * the caller; any other code is turned into an {@link ApiException} carrying msg.
 */
public class HttpResult<T> {

    /**
     * The code of a successful reply.
     */
    public static final int SUCCESS = 200;

    /**
     * Public fields, so Gson fills them from the reply's code, msg and data.
     */
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
