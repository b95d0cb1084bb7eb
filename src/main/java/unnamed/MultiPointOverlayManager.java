/*
 * Keeps an ordered list of multi-point overlays for one map controller and spreads drawing, click
 * handling and teardown over that list. addOverlay builds an overlay from options and appends it.
 * drawOverlays and dispatchClick walk the list in insertion order while holding the list's own
 * lock; destroy and clear empty it. The click listener is shared state: destroy nulls it, and
 * dispatchClick returns false while it is null.
 */
package unnamed;

import android.os.RemoteException;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapConfig;
import com.autonavi.amap.mapcore.interfaces.IMultiPointOverlay;

import java.util.ArrayList;
import java.util.List;

public class MultiPointOverlayManager {

  // 底层地图接口
  public MapController map;
  // Projection类
  public Projection projection;
  // 点击事件监听接口
  public AMap.OnMultiPointClickListener clickListener;
  // IMultiPointOverlay列表
  public List<IMultiPointOverlay> overlays = new ArrayList();

  // 构造函数
  public MultiPointOverlayManager(MapController map) {
    this.map = map;
  }

  // 从地图获取Projection
  public Projection getProjection() {
    // Fetches again on every call and overwrites the field, so the field holds only the value from
    // the latest call.
    projection = map.m();
    return projection;
  }

  // 销毁所有覆盖物并清除监听
  public synchronized void destroy() {
    // The listener is nulled first so that dispatchClick stops forwarding clicks before the
    // overlays are torn down.
    clickListener = null;
    try {
      synchronized (overlays) {
        for (IMultiPointOverlay iMultiPointOverlay : overlays) {
          iMultiPointOverlay.destroy(false);
        }
        overlays.clear();
      }
    } catch (Throwable e) {
      ErrorLogger.log(e, "MultiPointOverlayManagerLayer", "destory");
      e.printStackTrace();
    }
  }

  public synchronized void clear() {
    try {
      synchronized (overlays) {
        // Drops the references without calling destroy on them, which is the difference from
        // destroy().
        overlays.clear();
      }
    } catch (Throwable e) {
      ErrorLogger.log(e, "MultiPointOverlayManagerLayer",
          "clear");
      e.printStackTrace();
    }
  }

  /**
   * 关闭地图低帧
   *
   */
  public void disableLowFrame() {
    if (map != null) {
      map.setRunLowFrame(false);
    }

  }

  // 添加MultiPointOverlay
  public synchronized IMultiPointOverlay addOverlay(MultiPointOverlayOptions options) throws RemoteException {
    if (options == null) {
      // Null options return null and leave the list unchanged.
      return null;
    }
    MultiPointOverlay overlay = new MultiPointOverlay(options, this);
    addToOverlays(overlay);
    return overlay;
  }

  // 增加覆盖物
  public final void addToOverlays(IMultiPointOverlay overlay) throws RemoteException {
    synchronized (overlays) {
      overlays.add(overlay);
    }
  }

  /**
   * draw overlays
   */
  public void drawOverlays(MapConfig mapConfig, float[] points, float[] regionBounds) {
    try {
      synchronized (overlays) {
        // The lock is held for the whole pass, so adds and removes from other threads wait until
        // the frame is drawn. A throw stops the remaining overlays for that frame.
        for (IMultiPointOverlay iMultiPointOverlay : overlays) {
          iMultiPointOverlay.draw(mapConfig, points, regionBounds);
        }
      }
    } catch (Throwable e) {
      ErrorLogger.log(e, "MultiPointOverlayManagerLayer", "draw");
      e.printStackTrace();
    }
  }

  // 将点击交给首个命中的覆盖物处理
  public boolean dispatchClick(IPoint point) {
    if (clickListener == null) {
      return false;
    }
    synchronized (overlays) {
      for (IMultiPointOverlay iMultiPointOverlay : overlays) {
        if (iMultiPointOverlay != null) {
          // Only the first overlay in insertion order that returns an item gets the click; the
          // overlays after it are not asked.
          MultiPointItem clickedItem = iMultiPointOverlay.onClick(point);
          if (clickedItem != null) {
            // The listener is read again because setClickListener and destroy can change it
            // without holding the overlays lock.
            return clickListener != null && clickListener.onPointClick(clickedItem);
          }
        }
      }
    }
    return false;
  }

  public void setClickListener(AMap.OnMultiPointClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void removeOverlay(MultiPointOverlay multiPointOverlay) {
    synchronized (overlays) {
      // Removal matches by equals and does not destroy the overlay; an overlay that is not in the
      // list leaves the list unchanged.
      this.overlays.remove(multiPointOverlay);
    }
  }
}
