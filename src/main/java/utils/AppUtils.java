package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AppUtils {
    private AppUtils() {
    }

    /** The character of a code point, a surrogate pair above 0xFFFF. */
    public static String emoji(int code) {
        // e.g. 0x1F600 gives a two-char surrogate pair, 0x263A a single char.
        return new String(Character.toChars(code));
    }

    /** True while the connectivity service reports a connected network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which counts as offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
