// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.BitmapDescriptor.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * An image for a marker: either a resource id or a bitmap of its own.
 */
public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The resource id the descriptor was made from, 0 for a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap the descriptor was made from, null for a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
