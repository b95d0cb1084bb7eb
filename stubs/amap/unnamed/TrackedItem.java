// Stand-in for an AMap SDK internal type, named TrackedItem by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap location SDK internal cell record that {@link RecordCache} keys: kind
 * {@code k} (1-4), area/cell ids {@code c/d} (kinds 1, 3, 4) or {@code h/i} (kind 2), an active
 * flag {@code o}, the first-seen time {@code m} and the state {@link #e()} the subclass reports.
 */
public abstract class TrackedItem {
    public boolean o;
    public int k;
    public long m;
    public int c;
    public int d;
    public int h;
    public int i;

    public int a() {
        return c;
    }

    public int b() {
        return d;
    }

    public int c() {
        return h;
    }

    public int d() {
        return i;
    }

    public abstract int e();
}
