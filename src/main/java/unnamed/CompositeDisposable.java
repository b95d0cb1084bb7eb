/*
 * Holds a set of disposables so they can be disposed together, and any item added after disposal
 * is disposed on the spot. The hash set is created on the first add and is read or changed only
 * while holding this object's monitor. The volatile flag lets each method return early without
 * locking, and the flag is checked again inside the lock. dispose takes the set out under the lock
 * and then disposes each item outside it, gathering non-fatal failures so every item is still
 * reached.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created on the first add and set back to null by dispose, so a null set means either nothing
     * was added yet or the container is disposed.
     */
    public OpenHashSet<Disposable> disposables;

    /**
     * Volatile so the unlocked checks see a dispose done on another thread; each method checks
     * again inside the lock because dispose may run between the two checks.
     */
    public volatile boolean disposed;

    @Override
    public boolean remove(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = disposables;
            // Only removes; the item is not disposed, and false covers both a disposed container
            // and an item that was never held.
            if (set != null && set.remove(d)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean delete(Disposable d) {
        // Disposes d only when it was actually held here, so an item already removed or never
        // added is left alone.
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<Disposable>();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // Reached when the container is already disposed: the new item is disposed at once so it
        // cannot outlive the container.
        d.dispose();
        return false;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Only the first caller gets past this point; it takes the set and clears the field,
            // so later add calls dispose their argument instead of storing it.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        // Items are disposed after leaving the lock, so their dispose code runs without holding
        // this monitor.
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    public int size() {
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            OpenHashSet<Disposable> set = disposables;
            return set != null ? set.size() : 0;
        }
    }

    public void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // keys() exposes the hash table slots, which are null where empty; the instanceof test
        // skips those.
        Object[] array = set.keys();
        for (Object o : array) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown at once and end the loop; any other failure is
                    // kept so the remaining items are still disposed.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                // A single failure is rethrown, wrapped in a RuntimeException only if it is
                // checked; two or more are thrown together as a CompositeException.
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
