package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists videos from the media store whose path lies under the app's video directory. Each video
 * is a {@link LocalVideo}: its path, date modified in seconds, duration in ms and
 * thumbnail.
 */
public class MediaVideoLoader {
    public Context context;

    public MediaVideoLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns null without a context or when the query yields no cursor, otherwise a possibly
     * empty list, newest first.
     */
    public List<LocalVideo> load() {
        if (context == null) {
            return null;
        }
        String path = StoragePaths.getVideoDir();
        File file = new File(path);
        // The mkdirs result is ignored; the query runs whether or not the folder could be made.
        if (!file.exists()) {
            file.mkdirs();
        }
        // Prefix match on DATA: every path starting with the directory string matches, subfolders
        // included. Sorting by _ID descending makes the most recently inserted row come first.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Video.Media.DATA + " like ? ",
                new String[]{path + "%"},
                MediaStore.Video.Media._ID + " desc");
        // Null, unlike an empty list, means the store could not be queried.
        if (cursor == null) {
            return null;
        }
        List<LocalVideo> videos = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws on a missing column; the finally block still closes
                // the cursor.
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                // One thumbnail lookup per row, so cost grows with the number of videos. The
                // bitmap may be null.
                Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(
                        context.getContentResolver(), id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                videos.add(new LocalVideo(id, title, name, type, null, null,
                        data, dateAdded, duration, size, dateModified, thumbnail));
            }
        } finally {
            // Closed on every exit, including an exception thrown while reading rows.
            cursor.close();
        }
        return videos;
    }
}
