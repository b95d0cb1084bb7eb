package com.melvizo.user.bean;

/**
 * Reply data of an avatar upload: the URL of the stored avatar.
 */
public class AvatarBean {

    /**
     * Public, so it can be set directly as well as through setAvatar.
     */
    public String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
