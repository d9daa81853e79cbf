package ly.warp.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper while a reply from the backend is awaited. */
final class Await {

    static void until(BooleanSupplier done) {
        // Wall clock, because idleFor only moves the looper's own clock forward.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the main-looper tasks, such as Retrofit's posted callbacks and Snackbar
            // timeouts, due within the next 20 ms.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // Gives OkHttp's background threads real time to deliver the reply.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity's Snackbar and returns its text. */
    static String snackbar(Activity activity) {
        until(() -> activity.findViewById(R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    /** Lets the Snackbar shown now time out and go. */
    static void snackbarGone(Activity activity) {
        // Each turn of until() moves the looper clock on, which lets the Snackbar's timeout run
        // and remove its view.
        until(() -> activity.findViewById(R.id.snackbar_text) == null);
    }
}
