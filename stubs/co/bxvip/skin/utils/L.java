// Stand-in for the maker's logging library (co.bxvip.skin), which no registry serves: logs each message to Android's log.
package co.bxvip.skin.utils;

import android.util.Log;

public class L {
    public static void e(String msg) {
        Log.e("L", msg);
    }
}
