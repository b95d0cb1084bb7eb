/*
 * Implements double-press to exit. The first back press shows a toast and opens a two-second
 * window; a second press inside that window exits the app through ActivityStack.
 */
package unnamed;

import com.melvizo.R;
import com.melvizo.activity.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainPresenter extends ActivityConfig<MainActivity> implements BackPressHandler {
    public MainView view;
    
    /**
     * volatile because the Timer thread clears this flag while the UI thread reads it.
     */
    public volatile Boolean exitPending;
    
    public MainPresenter(MainView view) {
        this.view = view;
        exitPending = false;
    }
    
    @Override
    public void onBackPressed() {
        if (!exitPending) {
            exitPending = true;
            view.showToast(R.string.again_click_exit);
            
            // Every first press creates its own Timer, whose thread clears exitPending after the
            // delay and then ends.
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                
                @Override
                public void run() {
                    exitPending = false;
                    timer.cancel();
                }
                
            };
            // The window is 2000 ms; after that, a press counts as a first press again.
            timer.schedule(task, 2 * 1000L);
            
        } else {
            // Only reached while exitPending is still true from a press under two seconds ago.
            ActivityStack.getInstance().exitApp();
        }
    }
    
}
