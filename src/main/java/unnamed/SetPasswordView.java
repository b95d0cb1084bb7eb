package unnamed;

/**
 * View contract of the set-password page, the second step of sign-up.
 */
public interface SetPasswordView extends BaseModel {
    void navigateToSignIn();

    String getEmail();

    String getInputPassword();

    /**
     * Both entries are read, so the two can be compared.
     */
    String getConfirmPassword();

    String getUserId();
}
