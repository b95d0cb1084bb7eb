// Stand-in for an AMap SDK internal type, named BaseTask by the project's copies in unnamed/; only what they use.
package unnamed;

import com.amap.api.mapcore.util.av;

/**
 * Stand-in for the AMap SDK internal state of an offline-map item ({@code av}), the base of
 * CompleteTask, MapActionTask, TabSelectAction and MapRetryHandler: a state has a code and its
 * item, records the state it hands over to ({@link #changeState}) and offers the hooks the item's
 * owner calls on it; a hook a state does not override does nothing.
 */
public class BaseTask {
    public final int code;
    public final av item;
    /** The state last handed over to through {@link #changeState}. */
    public BaseTask nextState;

    public BaseTask(int code, av item) {
        this.code = code;
        this.item = item;
    }

    public void changeState(BaseTask next) {
        nextState = next;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onFinish(int size) {
    }

    public void onError() {
    }

    public void onStop() {
    }

    public void onReset() {
    }

    public void reset() {
    }

    public void restore() {
    }

    public void selectTab(int index) {
    }

    public void applyFirstValue() {
    }

    public void applySecondValue() {
    }
}
