/*
 * Adds destruction plus removed and visible checks to the map library's IOverlay.
 */
package unnamed;

import android.os.RemoteException;

import com.autonavi.amap.mapcore.interfaces.IOverlay;

public interface MapOverlay extends IOverlay {
    void destroy() throws RemoteException;
    boolean isRemoved();
    boolean isVisible();
}
