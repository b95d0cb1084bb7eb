package unnamed;

import com.melvizo.user.bean.UserInfo;

/**
 * View contract of the profile editor.
 */
public interface ModifyUserInfoView extends BaseModel {
    String getUserName();

    int getSex();

    String getAvatarFile();

    String getUserId();

    /**
     * Fills the editor with the profile it receives.
     */
    void showUserInfo(UserInfo userInfo);
}
