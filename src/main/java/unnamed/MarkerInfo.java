/*
 * A map marker contract that adds to IMarker and MapOverlay the marker's sort order, rank, click
 * and info-window flags, position, size and anchor point.
 */
package unnamed;

import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.interfaces.IMarker;

public interface MarkerInfo extends MapOverlay, IMarker {
   int getSortOrder();

   void setInfoWindowEnable(boolean enable);

   int getRank();

   boolean isClickable();

   boolean isInfoWindowEnable();

   LatLng getPosition();

   int getWidth();

   int getHeight();

   FPoint getAnchorPoint();
}
