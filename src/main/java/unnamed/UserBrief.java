package unnamed;

/**
 * The few facts about another user that open their homepage: avatar URL, name and id.
 */
public class UserBrief {
    /**
     * All three fields are final and set once; each holds whatever was passed, null included.
     */
    private final String avatar;
    private final String username;
    private final String userId;

    public UserBrief(String avatar, String username, String userId) {
        this.avatar = avatar;
        this.username = username;
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The id used to open this user's homepage.
     */
    public String getUserId() {
        return userId;
    }
}
