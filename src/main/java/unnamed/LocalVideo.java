/*
 * Holds one local video's path, duration, modification time and thumbnail bitmap, which callers
 * read through the getters. The fields are public, so they can also be set directly after the
 * no-argument constructor.
 */
package unnamed;

import android.graphics.Bitmap;

public class LocalVideo {
    public String path;

    public long duration;

    public long dateModified;

    public Bitmap thumbnail;

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public long getDateModified() {
        return dateModified;
    }

    public long getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    /**
     * Leaves path and thumbnail null and both times at zero until the caller assigns the public
     * fields.
     */
    public LocalVideo() {
    }

    /**
     * Only path, duration, dateModified and thumbnail are kept; the other arguments are accepted but
     * discarded.
     */
    public LocalVideo(int id, String title, String displayName, String mimeType,
                    String processName, String sharedUserId,
                    String path, long dateAdded, long duration, long size, long dateModified,
                    Bitmap thumbnail) {
        this.path = path;
        this.duration = duration;
        this.dateModified = dateModified;
        this.thumbnail = thumbnail;
    }

}
