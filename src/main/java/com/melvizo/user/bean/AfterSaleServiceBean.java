/*
 * Carries four strings (title, contact info, action and URI) set by the constructor and read back
 * through getters.
 */
package com.melvizo.user.bean;

public class AfterSaleServiceBean {

    public String title;
    public String contactInfo;
    public String action;
    public String uri;


    /**
     * uri is taken before action, the reverse of the field order, so callers must pass them in
     * this order.
     */
    public AfterSaleServiceBean(String title,String contactInfo,String uri,String action){
        this.title=title;
        this.contactInfo=contactInfo;
        this.action=action;
        this.uri=uri;
    }


    public String getTitle() {
        return title;
    }


    public String getContactInfo() {
        return contactInfo;
    }


    public String getAction() {
        return action;
    }


    public String getUri() {
        return uri;
    }


}
