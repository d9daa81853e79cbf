/*
 * Stand-in of the loyalty backend, for running the screens on this machine; not the real service.
 * It serves POST /oauth/{appUuid}/context for the three telematics actions that WarplyManager
 * sends, from the trips of a JSON data file, on a free port of the loopback.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyBackendStub {

    /** Each trip: trip_id, created, and metrics with the values that TripMetrics reads. */
    private final JSONArray trips;
    private HttpServer server;

    public LoyaltyBackendStub(String tripsFile) throws IOException, JSONException {
        trips = new JSONArray(new String(Files.readAllBytes(Paths.get(tripsFile)), StandardCharsets.UTF_8));
    }

    /** Starts listening and returns the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oauth/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod()) || !path.matches("/oauth/[^/]+/context")) {
                reply(exchange, 404, new JSONObject());
                return;
            }
            JSONObject telematics = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("telematics");
            reply(exchange, 200, answer(telematics));
        } catch (JSONException e) {
            reply(exchange, 400, new JSONObject());
        }
    }

    private synchronized JSONObject answer(JSONObject telematics) throws JSONException {
        String action = telematics.getString("action");
        if (action.equals("get_trip_history")) {
            JSONArray result = new JSONArray();
            for (int i = 0; i < trips.length(); i++) {
                JSONObject trip = trips.getJSONObject(i);
                result.put(new JSONObject().put("trip_id", trip.getInt("trip_id")).put("created", trip.getString("created")));
            }
            return new JSONObject().put("status", 1).put("result", result);
        }
        JSONObject trip = findTrip(telematics.getInt("trip_id"));
        if (trip == null) {
            return new JSONObject().put("status", 0);
        }
        if (action.equals("get_trip_metrics")) {
            return new JSONObject().put("status", 1).put("result", trip.getJSONObject("metrics"));
        }
        if (action.equals("rate_trip")) {
            trip.put("rating", telematics.getBoolean("rating"));
            return new JSONObject().put("status", 1);
        }
        throw new JSONException("unknown action " + action);
    }

    private JSONObject findTrip(int tripId) throws JSONException {
        for (int i = 0; i < trips.length(); i++) {
            if (trips.getJSONObject(i).getInt("trip_id") == tripId) {
                return trips.getJSONObject(i);
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int code, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
