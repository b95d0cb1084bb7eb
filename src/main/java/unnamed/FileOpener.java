package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.melvizo.R;

import java.io.File;
import java.util.Locale;

/**
 * Opens a local file in another app: a view intent through the app's FileProvider
 * ("&lt;package&gt;.fileProvider"), typed by the file's extension.
 */
public class FileOpener {

    public static void open(Context context, File file) {
        // The authority must match the provider declared in the manifest, and the file must lie
        // under its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        String name = file.getName();
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension; "a.MP4"
        // gives "mp4".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // Lets the receiving app read the content URI of this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a context that is not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, R.string.not_application);
        }
    }
}
