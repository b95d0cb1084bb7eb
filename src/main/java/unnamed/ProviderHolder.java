/*
 * Holds an EventBus accessor whose body throws NullPointerException on every call.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class ProviderHolder {
    public EventBus getEventBus() {
        throw null;
    }
}
