package com.common.retrofit;

/**
 * A reply whose envelope code is not {@link HttpResult#SUCCESS}; the message is the server's msg.
 */
public class ApiException extends RuntimeException {

    /**
     * The envelope code, or -1 when the reply had no code or a null one.
     */
    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
