/*
 * Serializable value holder for one pre-planned point, with public fields and plain getters and
 * setters that neither check nor convert values. No serialVersionUID is declared, so Java derives
 * one from the class shape, and adding or changing fields can stop previously serialized points
 * from loading.
 */
package unnamed;

import java.io.Serializable;

/**
 * 预规划点实体
 */

public class PlanPoint implements Serializable {

    /**
     * Stored and returned as given; no method here reads it.
     */
    public int level;

    /**
     * 顺序
     */
    public int rank;

    /**
     * 数组数
     */
    public int size;

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 名字
     */
    public String name;

    /**
     * Wait time in seconds; sent only for type 3 points
     */
    public int time;

    /**
     * Height in metres
     */
    public int height;

    /**
     * Point type: 1 for the first point, 2 and up the action chosen for a later point
     */
    public int type;

    /**
     * Speed
     */
    public int speed;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * speed has a setter but no getter, so it is read through the public field.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getRank() {
        return rank;
    }

    public int getSize() {
        return size;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getLevel() {
        return level;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
