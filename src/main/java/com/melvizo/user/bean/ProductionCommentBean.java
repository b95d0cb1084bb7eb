/*
 * Holds six public fields for one comment, with a plain getter and setter for each that store
 * values unchanged.
 */
package com.melvizo.user.bean;

public class ProductionCommentBean {

    public String avatar;
    public String username;
    public String id_com;
    public String comments;
    /**
     * com_time is a long, so an unset time reads as 0, unlike the string fields, which read as
     * null.
     */
    public long com_time;
    public String user_id;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getId_com() {
        return id_com;
    }

    public String getComments() {
        return comments;
    }

    public long getCom_time() {
        return com_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setId_com(String id_com) {
        this.id_com = id_com;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCom_time(long com_time) {
        this.com_time = com_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
