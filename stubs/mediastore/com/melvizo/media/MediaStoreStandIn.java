package com.melvizo.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Android's media store (authority "media"), which Robolectric does not provide.
 * It answers the app's image and video queries and deletes ("_data like ?" with a folder prefix
 * and '%') from the files themselves: every photo (.jpg, .jpeg, .png) or video (.mp4, .3gp, .mkv)
 * below the folder is a row, ids rising with the file's time so "_id desc" lists newest first.
 * A video's duration is read from the file's metadata (MediaMetadataRetriever, which a test
 * fills through Robolectric's ShadowMediaMetadataRetriever.addMetadata), 0 when there is none.
 * Register it in a test with Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
 */
public class MediaStoreStandIn extends ContentProvider {

    static final String[] COLUMNS = {"_id", "title", "_data", "_display_name", "mime_type", "_size",
            "date_added", "date_modified", "duration", "width", "height"};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Projection and selection are ignored and every column comes back, unlike Android's provider.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        List<File> files = find(uri, selectionArgs);
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        boolean video = isVideo(uri);
        boolean newestFirst = sortOrder == null || sortOrder.toLowerCase(Locale.ROOT).contains("desc");
        for (int i = 0; i < files.size(); i++) {
            int index = newestFirst ? files.size() - 1 - i : i;
            File file = files.get(index);
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            long seconds = file.lastModified() / 1000;
            // Ids are 1-based oldest-first positions, so they shift as files come and go, unlike
            // Android's stable ids; width and height are always 0.
            cursor.addRow(new Object[]{index + 1, dot > 0 ? name.substring(0, dot) : name,
                    file.getAbsolutePath(), name, mimeType(name, video), file.length(),
                    seconds, seconds, video ? duration(file) : 0L, 0, 0});
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (File file : find(uri, selectionArgs)) {
            if (file.delete()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts nothing and returns null, unlike Android's provider.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Changes nothing, unlike Android.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * The media files of the uri's kind whose path starts with the selection's prefix, oldest
     * first.
     */
    static List<File> find(Uri uri, String[] selectionArgs) {
        List<File> found = new ArrayList<>();
        if (selectionArgs == null || selectionArgs.length == 0) {
            return found;
        }
        String prefix = selectionArgs[0].endsWith("%")
                ? selectionArgs[0].substring(0, selectionArgs[0].length() - 1) : selectionArgs[0];
        File start = new File(prefix);
        File dir = prefix.endsWith(File.separator) ? start : start.getParentFile();
        collect(dir, prefix, isVideo(uri), found);
        found.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return found;
    }

    static void collect(File dir, String prefix, boolean video, List<File> found) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, prefix, video, found);
            } else if (child.getAbsolutePath().startsWith(prefix)
                    && mimeType(child.getName(), video) != null) {
                found.add(child);
            }
        }
    }

    static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return millis == null ? 0L : Long.parseLong(millis);
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    static boolean isVideo(Uri uri) {
        return uri.getPathSegments().contains("video");
    }

    static String mimeType(String name, boolean video) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (video) {
            if (lower.endsWith(".mp4")) {
                return "video/mp4";
            }
            if (lower.endsWith(".3gp")) {
                return "video/3gpp";
            }
            if (lower.endsWith(".mkv")) {
                return "video/x-matroska";
            }
        } else {
            if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                return "image/jpeg";
            }
            if (lower.endsWith(".png")) {
                return "image/png";
            }
        }
        return null;
    }
}
