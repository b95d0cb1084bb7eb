/*
 * Holds sixteen public fields, each with a plain getter and setter that store values unchanged.
 * Its fields are those of UserProductionBean minus is_follow, with the same types, so a record
 * shaped for that class fits this one except for the follow flag. Compared with ProductionBean,
 * the only type difference is pub_time, held here as a long.
 */
package com.melvizo.user.bean;

public class MyProductionBean {

    public String username;
    public String is_like;
    /**
     * The counts are kept as strings, so arithmetic or sorting on them needs parsing first; an
     * unset count reads as null, not 0.
     */
    public String collect_num;
    public String fans_num;
    public String avatar;
    /**
     * is_collection and is_like are strings, not booleans, and the class does not restrict their
     * values.
     */
    public String is_collection;
    /**
     * sex is a String here but an int in UserInfo and CollectionProductionBean.
     */
    public String sex;
    /**
     * pub_time is a long here, so an unset value reads as 0; ProductionBean keeps the same field
     * as a String.
     */
    public long pub_time;
    public String user_id;
    public String comments_num;
    public String email;
    public String description;
    public String pro_type;
    public String path;
    public String pro_id;
    public String like_num;

    public String getUsername() {
        return username;
    }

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

    public String getSex() {
        return sex;
    }

    public long getPub_time() {
        return pub_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getComments_num() {
        return comments_num;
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

    public void setUsername(String username) {
        this.username = username;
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

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPub_time(long pub_time) {
        this.pub_time = pub_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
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
}
