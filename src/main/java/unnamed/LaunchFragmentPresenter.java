package unnamed;

import com.melvizo.activity.LaunchActivity;

public class LaunchFragmentPresenter extends ActivityConfig<LaunchActivity> {
    public LaunchFragmentPresenter(PageHost host) {
        // The router is created and then dropped; the host parameter is not used.
        new AccountApiImpl();
    }
}
