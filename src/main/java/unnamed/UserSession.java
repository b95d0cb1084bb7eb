package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melvizo.user.bean.MelviZoAccount;
import com.melvizo.user.bean.UserInfo;

/**
 * The signed-in user: the profile loaded this run ({@link #userInfo}, null when nobody is signed
 * in) and the account kept on the phone between runs.
 */
public class UserSession {
    private static final String SP_NAME = "sp_name_melvizo";
    private static final String SP_KEY_ACCOUNT = "sp_key_account";

    /**
     * Kept in memory only: it is not written to the preferences and is lost when the process ends.
     */
    public static UserInfo userInfo;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored account, or null.
     */
    public static MelviZoAccount getAccount(Context context) {
        String json = prefs(context).getString(SP_KEY_ACCOUNT, null);
        // The account is stored as Gson JSON, so its fields must stay readable by Gson across
        // runs.
        return json == null ? null : new Gson().fromJson(json, MelviZoAccount.class);
    }

    public static void saveAccount(Context context, MelviZoAccount account) {
        // apply writes in the background; getAccount in the same process already sees the new
        // value.
        prefs(context).edit().putString(SP_KEY_ACCOUNT, new Gson().toJson(account)).apply();
    }

    /**
     * Forgets the stored account and the loaded profile.
     */
    public static void signOut(Context context) {
        prefs(context).edit().remove(SP_KEY_ACCOUNT).apply();
        // Both are cleared together, so nothing of the signed-in user is left after signing out.
        userInfo = null;
    }
}
