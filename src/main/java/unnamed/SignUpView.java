package unnamed;

/**
 * View contract of the sign-up page (email and captcha).
 */
public interface SignUpView extends BaseModel {
    String getEmail();

    String getCaptcha();

    /**
     * Turned off while a captcha request is pending; the presenter turns it back on only after an
     * error.
     */
    void setTextViewEnabled(boolean enabled);

    void startCountdown();

    void jumpToSetPassword();
}
