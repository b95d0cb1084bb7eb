package com.melvizo.user.bean;

/**
 * A user manual on the server: title, upload time in seconds, file name and download URL.
 */
public class UserManualBean {

    public String title;
    public long time;
    /**
     * The getter keeps the field's underscore name.
     */
    public String file_name;
    public String path;

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getPath() {
        return path;
    }
}
