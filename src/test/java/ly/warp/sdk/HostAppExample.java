/*
 * Drives the telematics screens as an embedding app would, against a local backend object, and
 * prints what each screen shows instead of asserting it. It opens the history screen and lists its
 * trip rows. It then taps the first trip, opens the metrics screen with the intent that the tap
 * started, and prints every metric card. Last, it taps the positive rating and prints the outcome.
 * Every wait goes through Await, so a screen that never answers fails after five seconds.
 */
package ly.warp.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LoyaltyBackendStub;
import ly.warp.sdk.activities.TelematicsHistoryActivity;
import ly.warp.sdk.activities.TelematicsMetricsActivity;
import ly.warp.sdk.utils.managers.WarplyManager;

/**
 * The embedding app's part, run against the stand-in backend of stubs/:
 * mvn -B test -Dtest=HostAppExample [-Dtrips=file]
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    @Test
    public void run() throws Exception {
        // The trips system property picks the file of trips to serve; without it, the default path
        // is read.
        LoyaltyBackendStub backend = new LoyaltyBackendStub(System.getProperty("trips", "stubs/trips.json"));
        WarplyManager.init(RuntimeEnvironment.getApplication(), backend.start(), "host-app-uuid", "host-app-token");

        TelematicsHistoryActivity history = Robolectric.buildActivity(TelematicsHistoryActivity.class).setup().get();
        System.out.println("History: " + Await.snackbar(history));
        RecyclerView rows = history.findViewById(R.id.rv_trip_history);
        // Child 0 is the header, so more than one child means at least one trip row has been laid
        // out.
        Await.until(() -> rows.getChildCount() > 1);
        for (int i = 1; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("  trip " + text(row, R.id.tv_trip_id) + "  created " + text(row, R.id.tv_trip_created));
        }

        rows.getChildAt(1).performClick();
        Intent tapped = shadowOf(history).getNextStartedActivity();
        TelematicsMetricsActivity metrics = Robolectric.buildActivity(TelematicsMetricsActivity.class, tapped).setup().get();
        System.out.println("Metrics of trip " + tapped.getIntExtra("trip_id", -1) + ": " + Await.snackbar(metrics));
        int[] cards = {R.id.ly_avg_speed, R.id.ly_trips, R.id.ly_acc_score, R.id.ly_focus_score,
                R.id.ly_readiness_score, R.id.ly_smoothness_score, R.id.ly_total_distance};
        for (int card : cards) {
            View view = metrics.findViewById(card);
            System.out.println("  " + text(view, R.id.tv_telematics_metric_subtitle) + ": "
                    + text(view, R.id.tv_telematics_metric_title_value));
        }

        // Waits for the metrics snackbar to leave, so the next snackbar read is the rating's and
        // not the old one.
        Await.snackbarGone(metrics);
        metrics.findViewById(R.id.iv_rate_positive).performClick();
        System.out.println("Rating: " + Await.snackbar(metrics));
        backend.stop();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
