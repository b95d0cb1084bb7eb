/*
 * Reads files bundled in the app's assets through a static instance that init builds from a
 * Context. openAsset returns an open stream, or null after printing the error, and readAssetText
 * decodes that stream as UTF-8 text and closes it.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {
    public static AssetReader instance;

    /**
     * Must run before readAssetText, which reaches the assets only through this static instance.
     */
    public static void init(Context c) {
        instance = new AssetReader(c);
    }

    public Context context;

    public AssetReader(Context c) {
        context = c;
    }

    public InputStream openAsset(String fileName) {
        InputStream ais = null;
        try {
            ais = context.getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ais;
    }

    public static String readAssetText(String fileName) {
        StringBuilder sb = new StringBuilder();
        InputStream ais = instance.openAsset(fileName);
        if (ais == null) {
            return null;
        }
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(ais, "utf-8"));
            String line = null;
            while ((line = br.readLine()) != null) {
                // Every line gets a trailing newline, so "a\r\nb" comes back as "a\nb\n". If
                // reading fails partway, the text read so far is returned.
                sb.append(line).append('\n');
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                ais.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
