package unnamed;

import android.graphics.Bitmap;

public class AppEntry {
    public String label;

    public long lastModified;

    public long size;

    public Bitmap icon;

    public Bitmap getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getLabel() {
        return label;
    }

    public AppEntry() {
    }

    /**
     * Only label, lastModified, size and icon are kept; the other arguments are accepted but
     * discarded.
     */
    public AppEntry(int id, String packageName, String versionName, String versionCode,
                    String processName, String sharedUserId,
                    String label, long installTime, long lastModified, long dataSize, long size,
                    Bitmap icon) {
        this.label = label;
        this.lastModified = lastModified;
        this.size = size;
        this.icon = icon;
    }

}
