package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pages that take keyboard input; the flight screen's keyboard hands a finished field
 * or a focus change to every registered page, and each page acts only on its own fields.
 */
public class InputDelegateRegistry {

    public static InputDelegateRegistry instance;
    public final List<FragmentDelegate> delegates = new ArrayList<>();

    /**
     * Created lazily and without a lock; the keyboard calls it from view listeners on the main
     * thread.
     */
    public static InputDelegateRegistry getInstance() {
        if (instance == null) {
            instance = new InputDelegateRegistry();
        }
        return instance;
    }

    public void register(FragmentDelegate delegate) {
        // A page registered twice still gets each call only once.
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void unregister(FragmentDelegate delegate) {
        delegates.remove(delegate);
    }

    /**
     * Called by the keyboard when "done" is pressed on a field.
     */
    public void commitInput(View view) {
        // A copy is iterated, so a delegate may register or unregister during the call without a
        // ConcurrentModificationException.
        for (FragmentDelegate delegate : new ArrayList<>(delegates)) {
            delegate.commitInput(view);
        }
    }

    /**
     * Called by the keyboard's focus listener of a registered field.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        // Iterates a copy for the same reason as commitInput.
        for (FragmentDelegate delegate : new ArrayList<>(delegates)) {
            delegate.onFocusChange(view, hasFocus);
        }
    }
}
