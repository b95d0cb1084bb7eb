/*
 * Holds a single user_id string, read and written through getId and setId.
 */
package com.melvizo.user.bean;

public class CheckCaptchaBean {

    public String user_id;


    public String getId() {
        return user_id;
    }

    public void setId(String id) {
        this.user_id = id;
    }
}
