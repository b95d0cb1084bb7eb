package unnamed;

import android.graphics.Bitmap;

public class LocalVideo {
    public String label;

    public long lastModified;

    public long size;

    public Bitmap icon;

    public Bitmap getThumbnail() {
        return icon;
    }

    public long getDateModified() {
        return size;
    }

    public long getDuration() {
        return lastModified;
    }

    public String getPath() {
        return label;
    }

    public LocalVideo() {
    }

    /**
     * Only label, lastModified, size and icon are kept; the other arguments are accepted but
     * discarded.
     */
    public LocalVideo(int id, String packageName, String versionName, String versionCode,
                    String processName, String sharedUserId,
                    String label, long installTime, long lastModified, long dataSize, long size,
                    Bitmap icon) {
        this.label = label;
        this.lastModified = lastModified;
        this.size = size;
        this.icon = icon;
    }

}
