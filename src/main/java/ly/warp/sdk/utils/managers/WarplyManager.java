/*
 * Sends the telematics actions to the loyalty backend and hands each reply to a CallbackReceiver.
 * init stores the context, app uuid and token in static fields and builds the Retrofit service, so
 * it must run before any call. Each public call builds a JSON body with telematicsBody. send then
 * stamps the headers, enqueues the request and, for a reply of status 1, runs that call's
 * ReplyParser. HTTP errors, other statuses and unreadable or unreachable replies all end in
 * onFailure rather than in an exception thrown to the caller.
 */
package ly.warp.sdk.utils.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.util.ArrayList;

import ly.warp.sdk.io.callbacks.CallbackReceiver;
import ly.warp.sdk.io.models.TelematicsHistory;
import ly.warp.sdk.io.models.TripMetrics;
import ly.warp.sdk.io.volley.ApiService;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The SDK's entry point for the loyalty backend's telematics calls. The embedding app calls
 * {@link #init} once; every call then answers its CallbackReceiver on the main thread.
 */
public class WarplyManager {

    /**
     * Content type of every body that telematicsBody builds.
     */
    private static final MediaType JSON = MediaType.parse("application/json");

    private static Context sContext;
    private static ApiService sApiService;
    private static String sAppUuid;
    private static String sAccessToken;

    /**
     * @param baseUrl     the loyalty backend's URL
     * @param appUuid     the app's uuid, sent as the path value of each call
     * @param accessToken the token of the app's own sign-in, sent as a Bearer authorization
     */
    public static void init(Context context, String baseUrl, String appUuid, String accessToken) {
        // The application context is kept instead of the passed one, so a static field does not
        // hold on to an activity.
        sContext = context.getApplicationContext();
        sAppUuid = appUuid;
        sAccessToken = accessToken;
        // Retrofit runs each Callback through this executor, so onResponse and onFailure, and with
        // them every receiver, run on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        sApiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiService.class);
    }

    public static void getTelematicsHistory(CallbackReceiver<ArrayList<TelematicsHistory>> receiver) {
        // Null trip id and rating leave both keys out, giving
        // {"telematics":{"action":"get_trip_history"}}.
        send(sApiService::getTelematicsHistory, telematicsBody("get_trip_history", null, null), receiver, reply -> {
            ArrayList<TelematicsHistory> trips = new ArrayList<>();
            JSONArray result = reply.optJSONArray("result");
            // A missing or non-array result gives an empty list, not a failure.
            for (int i = 0; result != null && i < result.length(); i++) {
                trips.add(new TelematicsHistory(result.optJSONObject(i)));
            }
            return trips;
        });
    }

    public static void getTripMetrics(int tripId, CallbackReceiver<TripMetrics> receiver) {
        send(sApiService::getTripMetrics, telematicsBody("get_trip_metrics", tripId, null), receiver,
                reply -> new TripMetrics(reply.optJSONObject("result")));
    }

    public static void rateTrip(int tripId, boolean rating, CallbackReceiver<Integer> receiver) {
        // The parser runs only once status is 1, so a success always passes 1.
        send(sApiService::rateTrip, telematicsBody("rate_trip", tripId, rating), receiver,
                reply -> reply.optInt("status"));
    }

    /** The shape shared by the ApiService calls of the telematics context. */
    private interface ContextCall {
        /**
         * The parameter order is the order in which send passes its values; an ApiService method
         * whose parameters differ cannot be used as a ContextCall.
         */
        Call<ResponseBody> call(String appUuid, RequestBody body, String loyaltyDate, String loyaltyBundleId,
                                String loyaltyUDID, String loyaltyChannel, String loyaltyWebId,
                                String loyaltySignature, String authorizationToken);
    }

    /** Turns a reply whose status is 1 into the result that the receiver gets. */
    private interface ReplyParser<T> {
        T parse(JSONObject reply) throws JSONException;
    }

    private static RequestBody telematicsBody(String action, Integer tripId, Boolean rating) {
        try {
            // putOpt skips null values. rateTrip(3, true, r) gives
            // {"telematics":{"action":"rate_trip","trip_id":3,"rating":true}}, while
            // getTripMetrics leaves rating out.
            JSONObject telematics = new JSONObject().put("action", action);
            telematics.putOpt("trip_id", tripId);
            telematics.putOpt("rating", rating);
            return RequestBody.create(JSON, new JSONObject().put("telematics", telematics).toString());
        } catch (JSONException e) {
            // Rethrown unchecked, so this error reaches the caller and not a receiver.
            throw new IllegalArgumentException(e);
        }
    }

    private static <T> void send(ContextCall contextCall, RequestBody body, CallbackReceiver<T> receiver,
                                 ReplyParser<T> parser) {
        // Whole seconds since the epoch: 12345678 ms gives "12345".
        String loyaltyDate = String.valueOf(System.currentTimeMillis() / 1000);
        String deviceId = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Nothing in the SDK gives the web id or the signature a value; Retrofit leaves null
        // headers out.
        contextCall.call(sAppUuid, body, loyaltyDate, sContext.getPackageName(), deviceId, "mobile",
                null, null, "Bearer " + sAccessToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply reports its HTTP code, and its body is never read.
                if (!response.isSuccessful()) {
                    receiver.onFailure(response.code());
                    return;
                }
                T result;
                try {
                    // string() reads the whole body. A read error, or text that is not JSON such
                    // as "<html>", lands in the catch and reports -1.
                    JSONObject reply = new JSONObject(response.body().string());
                    // A missing or non-numeric status reads as 0, so it fails like any status
                    // other than 1.
                    int status = reply.optInt("status");
                    if (status != 1) {
                        receiver.onFailure(status);
                        return;
                    }
                    result = parser.parse(reply);
                } catch (IOException | JSONException e) {
                    receiver.onFailure(-1);
                    return;
                }
                // onSuccess is called outside the try, so an exception thrown by the receiver is
                // not turned into onFailure(-1).
                receiver.onSuccess(result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed connection, or any other transport error, reports -1.
                receiver.onFailure(-1);
            }
        });
    }
}
