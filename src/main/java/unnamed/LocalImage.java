package unnamed;

import android.graphics.Bitmap;

/**
 * One photo of the media store as the Media page lists it. Sizes are in bytes, times in seconds.
 */
public class LocalImage {
    public int id;
    public String title;
    public String displayName;
    public String mimeType;
    public String path;
    public long size;
    public long dateAdded;
    public long dateModified;
    public Bitmap thumbnail;

    /**
     * dateAdded and dateModified are seconds, as the media store gives them; multiply by 1000
     * before building a Date.
     */
    public LocalImage(int id, String title, String displayName, String mimeType, String path, long size,
                  long dateAdded, long dateModified, Bitmap thumbnail) {
        this.id = id;
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.thumbnail = thumbnail;
    }

    public String getPath() {
        return path;
    }

    /**
     * When the photo was last written, in seconds.
     */
    public long getTimestamp() {
        // Sorting by this orders photos by their last write, not by when they were added.
        return dateModified;
    }
}
