/*
 * Logs a warning with its exception under the SDK's shared tag.
 */
package ly.warp.sdk.utils;

import android.util.Log;

public class WarpUtils {

    private static final String TAG = "WarpSDK";

    public static void warn(String message, Exception e) {
        Log.w(TAG, message, e);
    }
}
