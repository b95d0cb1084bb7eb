// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * An image for a marker: either a resource id or a bitmap of its own.
 */
public final class BitmapDescriptor {
    /**
     * Maps' real class offers no such getters.
     */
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
