/*
 * Holds nine public fields, each with a getter and setter that store values unchanged. The
 * accessors use camelCase names such as getUserName and setCollectionNum, while the fields keep
 * snake_case names. Code that maps by field name and code that maps by accessor name therefore see
 * different keys for the same value.
 */
package com.melvizo.user.bean;

public class UserInfo {

    public String avatar;
    /**
     * sex is an int here, so an unset value reads as 0, whereas several production beans hold sex
     * as a String.
     */
    public int sex;
    /**
     * The counts are strings and read as null when unset, so they need parsing before any
     * arithmetic.
     */
    public String collection_num;
    public String production_num;
    public String user_name;
    public String follow_num;
    public String user_id;
    public String email;
    public String fans_num;

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getCollectionNum() {
        return collection_num;
    }

    public String getProductionNum() {
        return production_num;
    }

    public String getUserName() {
        return user_name;
    }

    public String getFollowNum() {
        return follow_num;
    }

    public String getUserId() {
        return user_id;
    }

    public String getEmail() {
        return email;
    }

    public String getFansNum() {
        return fans_num;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setCollectionNum(String collection_num) {
        this.collection_num = collection_num;
    }

    public void setProductionNum(String production_num) {
        this.production_num = production_num;
    }

    public void setUserName(String user_name) {
        this.user_name = user_name;
    }

    public void setFollowNum(String follow_num) {
        this.follow_num = follow_num;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFansNum(String fans_num) {
        this.fans_num = fans_num;
    }
}
