/*
 * Holds three public strings (path, pro_id and pub_time), each with a plain getter and setter.
 */
package com.melvizo.user.bean;

public class PublishProductionBean {

    public String path;
    public String pro_id;
    /**
     * pub_time is a String here, as in ProductionBean, not a long as in most other beans.
     */
    public String pub_time;

    public String getPath() {
        return path;
    }

    public String getPro_id() {
        return pro_id;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }
}
