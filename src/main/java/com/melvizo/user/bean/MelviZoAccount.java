package com.melvizo.user.bean;

/**
 * The signed-in account as kept on the phone: its email and user name.
 */
public class MelviZoAccount {

    public String email;
    /**
     * The field keeps the snake_case name while the constructor and getter use userName.
     */
    public String user_name;

    public MelviZoAccount(String email, String userName) {
        this.email = email;
        this.user_name = userName;
    }

    public String getEmail() {
        return email;
    }

    public String getUserName() {
        return user_name;
    }
}
