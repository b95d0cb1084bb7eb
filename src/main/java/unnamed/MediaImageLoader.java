/*
 * Lists the device images stored under the app's image directory, newest first, by querying
 * MediaStore and building a LocalImage with a micro thumbnail for each row. loadImages returns
 * null when there is no Context or the query yields no cursor, and an empty list when nothing
 * matches.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaImageLoader {
    public Context context;

    public MediaImageLoader(Context context) {
        this.context = context;
    }

    public List<LocalImage> loadImages() {
        if (context != null) {
            List<LocalImage> images = null;
            String path = StoragePaths.getImageDir();
            File file = new File(path);
            // mkdir creates only the last path level, so the directory exists afterwards only if
            // its parent already did.
            if(!file.exists())
                file.mkdir();
            // With LIKE and a trailing "%", every DATA path that starts with the directory string
            // matches, including files in deeper subfolders.
            String[] selectionArgs = new String[]{ path + "%", };
            // Sorting by descending _ID puts the most recently inserted rows first.
            String orderBy = MediaStore.Images.Media._ID + " desc";
            String selection = MediaStore.Images.Media.DATA + " like ? ";
            final Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    selection,
                    selectionArgs,
                    orderBy);
            if (cursor != null) {
                images = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is
                    // missing, which ends the whole load.
                    final int id = cursor.getInt(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media._ID));
                    final String title = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.TITLE));
                    final String data = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DATA));
                    final String name = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DISPLAY_NAME));
                    final String type = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.MIME_TYPE));
                    final long size = cursor.getLong(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.SIZE));
                    final long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DATE_ADDED));
                    final long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(
                            MediaStore.Images.Media.DATE_MODIFIED));
                    // One thumbnail lookup runs per row on the calling thread, so load time grows
                    // with the number of images.
                    final Bitmap thumbnail =
                            MediaStore.Images.Thumbnails.getThumbnail(
                                    context.getContentResolver(),
                                    id,
                                    MediaStore.Images.Thumbnails.MICRO_KIND,
                                    null);
                    images.add(new LocalImage(
                            id, title, name, type, data, size,
                            dateAdded, dateModified, thumbnail));
                }
                cursor.close();
            }
            // images stays null only when the cursor is null.
            return images;
        }
        return null;
    }

}
