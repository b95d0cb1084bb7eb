/*
 * Holds five public fields (avatar, follow flag, username, focus time and user id), each with a
 * plain getter and setter that apply no checks.
 */
package com.melvizo.user.bean;

public class FansOrFocusBean {

    public String avatar;
    public String is_follow;
    public String username;
    /**
     * focus_time is a long, so an unset value reads as 0, unlike the string fields, which read as
     * null.
     */
    public long focus_time;
    public String user_id;

    public String getAvatar() {
        return avatar;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getUsername() {
        return username;
    }

    public long getFocus_time() {
        return focus_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFocus_time(long focus_time) {
        this.focus_time = focus_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
