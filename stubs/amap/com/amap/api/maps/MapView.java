// Stand-in for the AMap 3D map SDK's com.amap.api.maps.MapView.
// A plain view that holds one stand-in AMap; its background tells the map type apart.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view showing an {@link AMap}; the owner forwards its lifecycle to it.
 */
public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        map = new AMap(this);
        showMapType(AMap.MAP_TYPE_NORMAL);
    }

    /**
     * Empty: init() builds the map here, while the SDK's MapView creates it in onCreate.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
        map.setResumed(true);
    }

    public void onPause() {
        map.setResumed(false);
    }

    public void onDestroy() {
        map.setResumed(false);
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    void showMapType(int type) {
        setBackgroundColor(type == AMap.MAP_TYPE_SATELLITE ? Color.rgb(0x3b, 0x5a, 0x3a)
                : type == AMap.MAP_TYPE_NIGHT ? Color.rgb(0x1c, 0x24, 0x33) : Color.rgb(0xf2, 0xef, 0xe9));
    }
}
