package com.common.retrofit;

/**
 * The server's list reply {code, msg, data, num}: data is the page, num the number of rows the
 * server holds in total.
 */
public class HttpResultArray<T> extends HttpResult<T> {

    /**
     * 0 when the reply has no num.
     */
    public int num;

    public int getNum() {
        return num;
    }
}
