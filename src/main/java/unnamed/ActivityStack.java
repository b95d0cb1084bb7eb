package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's running activities, in start order, kept by activity lifecycle callbacks that
 * {@link com.common.base.BaseApplication} registers.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    /**
     * Created eagerly. The list only fills once these callbacks are registered with the
     * application.
     */
    private static final ActivityStack INSTANCE = new ActivityStack();

    /**
     * A plain list with no locking; the lifecycle callbacks that change it arrive on the main
     * thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * The activity last resumed (or created) that is still alive, or null.
     */
    public Activity currentActivity() {
        // The last element is the front activity, because onActivityResumed moves the resumed one
        // to the end.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every running activity.
     */
    public void exitApp() {
        // Loops over a copy, so removals made by the destroy callback cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes by equality; an activity that is not in the list is ignored.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity is the one in front.
        if (activities.remove(activity)) {
            // Only an activity already in the list is moved; one resumed without a create callback
            // is not added.
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
