package unnamed;

/**
 * View contract of the reset-password page.
 */
public interface ResetPasswordView extends BaseModel {
    void setTextViewEnabled(boolean enabled);

    void startCountDown();

    void navigateToSignIn();

    /**
     * Email, captcha and new password are read as typed.
     */
    String getEmail();

    String getCaptcha();

    String getNewPassword();
}
