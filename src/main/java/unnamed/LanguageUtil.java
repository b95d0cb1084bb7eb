package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;

import java.util.Locale;

/**
 * The app language the user picked, kept in preferences ("Auto" follows the system).
 */
public class LanguageUtil {
    public static final String SP_NAME = "sp_name_melvizo";
    public static final String SP_KEY_LANGUAGE = "sp_key_language";

    /**
     * The stored choice, or "Auto" (index 0) when nothing is stored.
     */
    public static LanguageItem getLanguage(Context context, String spName, String key) {
        // Stored as the Gson JSON of the whole LanguageItem, so index, name, code and flag come
        // back as saved.
        String json = context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, null);
        if (json == null) {
            return new LanguageItem(0, "Auto", "", true);
        }
        return new Gson().fromJson(json, LanguageItem.class);
    }

    public static void saveLanguage(Context context, String spName, String key, LanguageItem item) {
        // apply() writes in the background, while a read right after already sees the new value.
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(item)).apply();
    }

    /**
     * The locale of the chosen language; the system's locale for "Auto".
     */
    public static Locale getCurrentLocale(Context context) {
        String code = getLanguage(context, SP_NAME, SP_KEY_LANGUAGE).getCode();
        if ("zh".equals(code)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if ("zh-hant".equals(code)) {
            return Locale.TRADITIONAL_CHINESE;
        } else if ("en".equals(code)) {
            return Locale.ENGLISH;
        }
        // Any other code, including "" for Auto, falls back to the device's first system locale
        // rather than the app's current configuration.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
}
