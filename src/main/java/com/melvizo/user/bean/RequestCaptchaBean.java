package com.melvizo.user.bean;

/**
 * Reply of a captcha request: the code sent to the email.
 */
public class RequestCaptchaBean {

    /**
     * Null until the reply fills it; there is no setter.
     */
    public String code;

    public String getCode() {
        return code;
    }
}
