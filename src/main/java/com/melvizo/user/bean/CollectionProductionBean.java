/*
 * Plain holder of twelve public fields, each with a getter and setter that copy the value as is,
 * with no checks or defaults beyond Java's own. Field names keep their snake_case form, and the
 * accessor names follow them, so a field and its accessors can be matched by name.
 */
package com.melvizo.user.bean;

public class CollectionProductionBean {

    public String avatar;
    /**
     * sex is an int here, while MyProductionBean, ProductionBean and UserProductionBean hold it as
     * a String, so values do not move between these classes without conversion.
     */
    public int sex;
    public String user_name;
    public String id_coll;
    /**
     * Both timestamps are longs, so a value never set reads as 0 rather than null.
     */
    public long coll_time;
    public String pro_id;
    public String pro_type;
    public String path;
    public long pub_time;
    /**
     * is_like and is_follow are strings, not booleans; this class sets no rule for which values
     * they may hold.
     */
    public String is_like;
    public String is_follow;
    public String user_id;

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getId_coll() {
        return id_coll;
    }

    public long getColl_time() {
        return coll_time;
    }

    public String getPro_id() {
        return pro_id;
    }

    public String getPro_type() {
        return pro_type;
    }

    public String getPath() {
        return path;
    }

    public long getPub_time() {
        return pub_time;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setId_coll(String id_coll) {
        this.id_coll = id_coll;
    }

    public void setColl_time(long coll_time) {
        this.coll_time = coll_time;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public void setPro_type(String pro_type) {
        this.pro_type = pro_type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPub_time(long pub_time) {
        this.pub_time = pub_time;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
