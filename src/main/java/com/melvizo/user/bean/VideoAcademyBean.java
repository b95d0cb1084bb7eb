package com.melvizo.user.bean;

/**
 * A video of the video academy: its title and URL.
 */
public class VideoAcademyBean {

    public String title;
    /**
     * Null until the reply fills it; there are no setters.
     */
    public String path;

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
