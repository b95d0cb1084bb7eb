package unnamed;

import com.melvizo.activity.LaunchActivity;

/**
 * Presenter of LaunchActivity; it keeps no state of its own.
 */
public class LaunchPresenter extends ActivityConfig<LaunchActivity> {
    public LaunchPresenter(PageHost host) {
        // The account api is created and then dropped; the host parameter is not used.
        new AccountApiImpl();
    }
}
