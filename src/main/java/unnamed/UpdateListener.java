/*
 * Single-method callback that receives each UpdateEvent reported to it.
 */
package unnamed;

public interface UpdateListener {
    void onUpdate(UpdateEvent updateEvent);
}
