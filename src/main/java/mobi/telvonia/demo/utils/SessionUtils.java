/*
 * Reads the session token from the "session" preferences and clears it when a reply comes back
 * 401.
 */
package mobi.telvonia.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's session token, kept in the app's preferences; a 401 reply ends the session.
 */
public class SessionUtils {

    private final SharedPreferences preferences;

    private SessionUtils(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static SessionUtils getInstance(Context context) {
        // A new object on each call; all of them share the same preferences file.
        return new SessionUtils(context);
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public static boolean isResponseValid(int code, Context context) {
        if (code == 401) {
            // apply writes in the background; any other code counts as valid.
            getInstance(context).preferences.edit().remove("token").apply();
            return false;
        }
        return true;
    }
}
