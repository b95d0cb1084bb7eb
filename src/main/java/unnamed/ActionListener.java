/*
 * Callback interface notified when an action task is added or removed.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ActionListener {

    void onAdd(@NonNull ActionTask task);

    void onRemove(@NonNull ActionTask task);
}
