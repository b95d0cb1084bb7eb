package unnamed;

/**
 * View contract of the change-password page.
 */
public interface ModifyPasswordView extends BaseModel {
    /**
     * Read as typed; the presenter does all checking of these values.
     */
    String getOldPassword();

    String getNewPassword();

    String getUserId();
}
