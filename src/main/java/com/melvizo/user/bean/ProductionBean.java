/*
 * Holds seventeen public fields with a getter and setter for each, storing values unchanged. The
 * field names match UserProductionBean exactly, but pub_time is a String here rather than a long,
 * so the same record cannot be copied between the two without converting it. No field is checked
 * or defaulted beyond Java's own null.
 */
package com.melvizo.user.bean;

public class ProductionBean {

    public String is_like;
    /**
     * Every count field is a String, so comparing or summing counts needs parsing, and an unset
     * count reads as null.
     */
    public String collect_num;
    public String fans_num;
    public String avatar;
    /**
     * is_collection, is_follow and is_like are strings rather than booleans; the class does not
     * define which values mean yes.
     */
    public String is_collection;
    public String is_follow;
    /**
     * pub_time is a String here, while MyProductionBean, UserProductionBean,
     * CollectionProductionBean and ProductionCommentBean hold their times as longs.
     */
    public String pub_time;
    public String email;
    public String description;
    public String pro_type;
    public String path;
    public String pro_id;
    public String like_num;
    public String username;
    /**
     * sex is a String here but an int in UserInfo and CollectionProductionBean.
     */
    public String sex;
    public String user_id;
    public String comments_num;

    public String getIs_like() {
        return is_like;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public String getFans_num() {
        return fans_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getPub_time() {
        return pub_time;
    }


    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public String getPro_type() {
        return pro_type;
    }

    public String getPath() {
        return path;
    }

    public String getPro_id() {
        return pro_id;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getUsername() {
        return username;
    }

    public String getSex() {
        return sex;
    }

    public String getComments_num() {
        return comments_num;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPro_type(String pro_type) {
        this.pro_type = pro_type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
