package unnamed;

import com.melvizo.user.bean.MelviZoAccount;

/**
 * View contract of the sign-in page.
 */
public interface SignInView extends BaseModel {
    /**
     * Called only after a successful sign-in, with the server's email and user name.
     */
    void saveAccount(MelviZoAccount account);

    String getEmail();

    String getPassword();
}
