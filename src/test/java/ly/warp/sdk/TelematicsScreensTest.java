/*
 * Runs the history and metrics screens against a MockWebServer that setUp hands to init, checking
 * what they request, what they show and where a tap leads. Scripted replies are used in order, one
 * per request. Every wait goes through Await, which runs the main looper and fails after five
 * seconds. history() opens the history screen and waits until the header row and both trips of
 * HISTORY are laid out. Each test checks the JSON body sent, the snackbar text, the rows and cards
 * filled, or the activity that a tap starts.
 */
package ly.warp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ly.warp.sdk.activities.TelematicsHistoryActivity;
import ly.warp.sdk.activities.TelematicsMetricsActivity;
import ly.warp.sdk.utils.managers.WarplyManager;

@RunWith(RobolectricTestRunner.class)
public class TelematicsScreensTest {

    /**
     * Two trips, ids 3 and 4, in that order; with the header they make three rows.
     */
    private static final String HISTORY = "{\"status\": 1, \"result\": [{\"trip_id\": 3, \"created\": \"2026-12-01 08:10\"},"
            + " {\"trip_id\": 4, \"created\": \"2026-12-02 17:45\"}]}";

    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        WarplyManager.init(RuntimeEnvironment.getApplication(), server.url("/").toString(), "app-uuid", "token");
    }

    private TelematicsHistoryActivity history(ActivityController<TelematicsHistoryActivity> controller) {
        TelematicsHistoryActivity activity = controller.setup().get();
        assertEquals("Success getting history", Await.snackbar(activity));
        RecyclerView rows = activity.findViewById(R.id.rv_trip_history);
        // Three children means the header plus both trips; without this wait, checks on the rows
        // would race the layout.
        Await.until(() -> rows.getChildCount() == 3);
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsEachTripBelowHeaderAndCloses() throws Exception {
        server.enqueue(new MockResponse().setBody(HISTORY));
        TelematicsHistoryActivity activity = history(Robolectric.buildActivity(TelematicsHistoryActivity.class));

        // The recorded body shows that the history screen asks with action get_trip_history.
        assertEquals("get_trip_history", new JSONObject(server.takeRequest().getBody().readUtf8())
                .getJSONObject("telematics").getString("action"));
        RecyclerView rows = activity.findViewById(R.id.rv_trip_history);
        // Row 2 is the second trip, because row 0 is the header.
        assertEquals("4", text(rows.getChildAt(2), R.id.tv_trip_id));
        assertEquals("2026-12-02 17:45", text(rows.getChildAt(2), R.id.tv_trip_created));

        activity.findViewById(R.id.iv_telematics_history_close).performClick();
        // The close button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedHistoryShowsErrorAndNoRows() {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"status\": 2}"));
        // Each pass builds a new activity that takes the next reply: first HTTP 500, then status
        // 2. Both end in the error snackbar with no adapter set on the list.
        for (int i = 0; i < 2; i++) {
            TelematicsHistoryActivity activity = Robolectric.buildActivity(TelematicsHistoryActivity.class).setup().get();
            assertEquals("Error getting history", Await.snackbar(activity));
            assertNull(((RecyclerView) activity.findViewById(R.id.rv_trip_history)).getAdapter());
        }
    }

    @Test
    public void tappedTripOpensMetricsOnceUntilResumed() {
        server.enqueue(new MockResponse().setBody(HISTORY));
        ActivityController<TelematicsHistoryActivity> controller = Robolectric.buildActivity(TelematicsHistoryActivity.class);
        TelematicsHistoryActivity activity = history(controller);
        RecyclerView rows = activity.findViewById(R.id.rv_trip_history);

        // Two taps in a row start only the first one's screen. Row 2 gives trip 4, and the tap on
        // row 1 is ignored.
        rows.getChildAt(2).performClick();
        rows.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TelematicsMetricsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("trip_id", -1));
        // No second intent was started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Pausing and resuming allows taps again, so row 1 now opens trip 3.
        controller.pause().resume();
        rows.getChildAt(1).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("trip_id", -1));
    }

    @Test
    public void metricsOfTripFillEachCard() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\": 1, \"result\": {\"average_speed\": 42.5, \"num_of_trips\": 2,"
                + " \"overall_acceleration_score\": 7.5, \"overall_focus_score\": 8.1, \"readiness_score\": 6.9,"
                + " \"smoothness_score\": 9.2, \"total_km\": 12.5}}"));
        // trip_id 3 in the intent becomes the trip_id of the get_trip_metrics body.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelematicsMetricsActivity.class).putExtra("trip_id", 3);
        TelematicsMetricsActivity activity = Robolectric.buildActivity(TelematicsMetricsActivity.class, intent).setup().get();
        assertEquals("Success getting history", Await.snackbar(activity));

        JSONObject telematics = new JSONObject(server.takeRequest().getBody().readUtf8()).getJSONObject("telematics");
        assertEquals("get_trip_metrics", telematics.getString("action"));
        assertEquals(3, telematics.getInt("trip_id"));
        int[] cards = {R.id.ly_avg_speed, R.id.ly_trips, R.id.ly_acc_score, R.id.ly_focus_score,
                R.id.ly_readiness_score, R.id.ly_smoothness_score, R.id.ly_total_distance};
        String[] shown = {"42.5 Average Speed", "2 Trips", "7.5 Acceleration Score", "8.1 Focus Score",
                "6.9 Readiness Score", "9.2 Smoothness Score", "12.5 Total Distance"};
        for (int i = 0; i < cards.length; i++) {
            View card = activity.findViewById(cards[i]);
            // Each card's value and subtitle, joined by a space, must match shown; for example,
            // average_speed 42.5 gives "42.5 Average Speed".
            assertEquals(shown[i], text(card, R.id.tv_telematics_metric_title_value) + " "
                    + text(card, R.id.tv_telematics_metric_subtitle));
        }
    }

    @Test
    public void metricsWithoutTripAskNothingAndFailedMetricsShowError() {
        // Without a trip_id extra the screen sends no request at all.
        Robolectric.buildActivity(TelematicsMetricsActivity.class).setup();
        assertEquals(0, server.getRequestCount());

        server.enqueue(new MockResponse().setResponseCode(404));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelematicsMetricsActivity.class).putExtra("trip_id", 9);
        TelematicsMetricsActivity activity = Robolectric.buildActivity(TelematicsMetricsActivity.class, intent).setup().get();
        assertEquals("Error getting history", Await.snackbar(activity));
        // A failed metrics call leaves the cards showing "-".
        assertEquals("-", text(activity.findViewById(R.id.ly_avg_speed), R.id.tv_telematics_metric_title_value));
    }

    @Test
    public void ratingSendsChoiceAndReportsOutcome() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\": 1}"));
        // Status 4 is not 1, so the second rating fails.
        server.enqueue(new MockResponse().setBody("{\"status\": 4}"));
        // Built without a trip id. Loading metrics then sends nothing, but rating still sends a
        // request.
        TelematicsMetricsActivity activity = Robolectric.buildActivity(TelematicsMetricsActivity.class).setup().get();

        activity.findViewById(R.id.iv_rate_positive).performClick();
        assertEquals("Success rate trip", Await.snackbar(activity));
        // Waits for the success snackbar to leave, so the next one read is the error's.
        Await.snackbarGone(activity);
        activity.findViewById(R.id.iv_rate_negative).performClick();
        assertEquals("Error rate trip", Await.snackbar(activity));

        // Requests come back in the order sent: the positive tap sent true, the negative one
        // false.
        for (boolean rating : new boolean[]{true, false}) {
            JSONObject telematics = new JSONObject(server.takeRequest().getBody().readUtf8()).getJSONObject("telematics");
            assertEquals("rate_trip", telematics.getString("action"));
            assertEquals(rating, telematics.getBoolean("rating"));
        }
    }
}
