/*
 * Checks the manager's calls against a local MockWebServer, which the rule starts before each test
 * and shuts down after it. setUp points init at that server, so each request takes the next
 * scripted reply in order. Outcome collects the receiver's answers, and its await runs the main
 * looper until one arrives, since replies are delivered there. The tests cover the request line,
 * headers and body, the three kinds of failure code, and the paths of calls declared on
 * ApiService.
 */
package ly.warp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import ly.warp.sdk.io.callbacks.CallbackReceiver;
import ly.warp.sdk.io.models.TelematicsHistory;
import ly.warp.sdk.io.models.TripMetrics;
import ly.warp.sdk.io.volley.ApiService;
import ly.warp.sdk.utils.managers.WarplyManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        WarplyManager.init(RuntimeEnvironment.getApplication(), server.url("/").toString(), "app-uuid", "token");
    }

    /** Records what a call answers; the answer comes on the main looper. */
    private static class Outcome<T> implements CallbackReceiver<T> {
        /**
         * Holds successes and error codes alike, so await returns whichever came first. An Integer
         * here can be either a rating result or a code.
         */
        final List<Object> got = new ArrayList<>();

        public void onSuccess(T result) {
            got.add(result);
        }

        public void onFailure(int errorCode) {
            got.add(errorCode);
        }

        Object await() {
            Await.until(() -> !got.isEmpty());
            return got.get(0);
        }
    }

    @Test
    public void telematicsCallCarriesHeadersAndBody() throws Exception {
        // Status 1 makes the call succeed, and rateTrip then passes that status on, so 1 is
        // expected.
        server.enqueue(new MockResponse().setBody("{\"status\": 1}"));
        Outcome<Integer> outcome = new Outcome<>();
        // Taken before the call, so the seconds stamped in loyalty-date must be at least this
        // value.
        long before = System.currentTimeMillis() / 1000;
        WarplyManager.rateTrip(3, true, outcome);
        assertEquals(1, outcome.await());

        RecordedRequest request = server.takeRequest();
        assertEquals("POST /oauth/app-uuid/context HTTP/1.1", request.getRequestLine());
        assertEquals("Bearer token", request.getHeader("Authorization"));
        assertEquals("mobile", request.getHeader("channel"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), request.getHeader("loyalty-bundle-id"));
        assertTrue(Long.parseLong(request.getHeader("loyalty-date")) >= before);
        // The signature is passed as null, and the request carries no such header.
        assertNull(request.getHeader("loyalty-signature"));
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"telematics\":{\"action\":\"rate_trip\",\"trip_id\":3,\"rating\":true}}", request.getBody().readUtf8());
    }

    @Test
    public void failuresGiveHttpCodeStatusOrMinusOne() throws Exception {
        // Replies are used in order. HTTP 503 reports the code, status 2 reports the status, and a
        // body that is not JSON reports -1.
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setBody("{\"status\": 2}"));
        server.enqueue(new MockResponse().setBody("<html>"));
        for (int expected : new int[]{503, 2, -1}) {
            Outcome<TripMetrics> outcome = new Outcome<>();
            WarplyManager.getTripMetrics(3, outcome);
            assertEquals(expected, outcome.await());
        }

        // With the server shut down the connection fails; this reaches Callback.onFailure and
        // reports -1.
        server.shutdown();
        Outcome<ArrayList<TelematicsHistory>> outcome = new Outcome<>();
        WarplyManager.getTelematicsHistory(outcome);
        assertEquals(-1, outcome.await());
    }

    @Test
    public void declaredCallsKeepMethodPathAndHeaders() throws Exception {
        // A plain Retrofit without the main-thread executor, so execute runs synchronously and no
        // looper needs running.
        ApiService api = new Retrofit.Builder().baseUrl(server.url("/base/")).build().create(ApiService.class);
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"coupon\":{}}");
        api.getCouponsets("uuid-1", body, "100", "bundle", "udid", "mobile", "web", null).execute();
        RecordedRequest post = server.takeRequest();
        // The base URL's /base/ is missing from the path, so the declared path replaces the base
        // path rather than being appended to it.
        assertEquals("POST /api/mobile/v2/uuid-1/context/ HTTP/1.1", post.getRequestLine());
        assertEquals("web", post.getHeader("loyalty-web-id"));
        assertNull(post.getHeader("loyalty-signature"));
        assertEquals("{\"coupon\":{}}", post.getBody().readUtf8());

        api.getMapData("prod", "en").execute();
        RecordedRequest get = server.takeRequest();
        assertEquals("GET", get.getMethod());
        // The regex accepts any single segment between partners and the environment name.
        assertTrue(get.getPath(), get.getPath().matches("/partners/[^/]+/prod/map_data/\\?language=en"));
    }
}
