/*
 * Runs a JDK HttpServer on loopback that answers the configured route path with a Valhalla-shaped
 * JSON trip, one leg per consecutive pair of locations. Other paths get 404, a wrong api_key gets
 * 403, and fewer than two locations get 400.
 */
package com.zalvelio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalvelio.routing.valhalla.constants.ValhallaManeuverTypes;
import com.zalvelio.routing.valhalla.environment.EnvironmentVariableReader;
import com.zalvelio.routing.valhalla.environment.ServerEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for a Valhalla routing server, not a routing engine: it answers the route endpoint with
 * a straight leg between each pair of consecutive waypoints, computed from the request.
 */
public class ValhallaStandIn {

    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final double SPEED_KM_PER_HOUR = 50.0;

    /**
     * Serves on loopback at the reader's port; the reader's route endpoint and API token apply.
     */
    public static HttpServer start(EnvironmentVariableReader reader) throws IOException {
        final HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), reader.getPort()), 0);
        final String endpoint = reader.getRouteEndpoint();
        final String apiToken = reader.getApiToken();
        server.createContext("/", exchange -> handle(exchange, endpoint, apiToken));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        final HttpServer server = start(new ServerEnvironment());
        System.out.println("Valhalla stand-in serving on " + server.getAddress());
    }

    private static void handle(HttpExchange exchange, String endpoint, String apiToken) throws IOException {
        final Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (!exchange.getRequestURI().getPath().equals(endpoint)) {
            respond(exchange, 404, error("Not found"));
        } else if (!apiToken.isEmpty() && !apiToken.equals(query.get("api_key"))) {
            respond(exchange, 403, error("Invalid api_key"));
        } else {
            JsonArray locations;
            try {
                // Only the json query parameter is read, whereas Valhalla also takes the request
                // as a POST body. Costing and all other options in it are ignored here.
                locations = JsonParser.parseString(query.get("json")).getAsJsonObject().getAsJsonArray("locations");
            } catch (RuntimeException e) {
                locations = new JsonArray();
            }
            if (locations.size() < 2) {
                respond(exchange, 400, error("Insufficiently specified required parameter 'locations'"));
            } else {
                final JsonObject response = new JsonObject();
                response.add("trip", trip(locations));
                respond(exchange, 200, response);
            }
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        final Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                final String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static JsonObject trip(JsonArray locations) {
        final JsonArray legs = new JsonArray();
        double totalLength = 0;
        double totalTime = 0;
        for (int i = 1; i < locations.size(); i++) {
            final JsonObject from = locations.get(i - 1).getAsJsonObject();
            final JsonObject to = locations.get(i).getAsJsonObject();
            // Each leg is a straight great-circle line timed at a fixed 50 km/h, unlike Valhalla,
            // which follows the road graph for the requested costing and derives time from it.
            final double length = greatCircleKm(from, to);
            final double time = length / SPEED_KM_PER_HOUR * 3600;
            final JsonArray maneuvers = new JsonArray();
            maneuvers.add(maneuver(ValhallaManeuverTypes.kStart, 0, 1, "Head toward the destination.",
                    String.format(Locale.ROOT, "Continue for %.1f kilometers.", length), length, time));
            maneuvers.add(maneuver(ValhallaManeuverTypes.kDestination, 1, 1, "You have arrived at your destination.",
                    "", 0, 0));
            final JsonObject leg = new JsonObject();
            leg.addProperty("shape", encodeShape(from, to));
            leg.add("summary", summary(length, time));
            leg.add("maneuvers", maneuvers);
            legs.add(leg);
            totalLength += length;
            totalTime += time;
        }
        final JsonObject trip = new JsonObject();
        trip.add("locations", locations);
        trip.add("legs", legs);
        trip.add("summary", summary(totalLength, totalTime));
        trip.addProperty("status_message", "Found route between points");
        trip.addProperty("status", 0);
        // Units are always kilometers and language always en-US, whereas Valhalla honors units and
        // language options in the request.
        trip.addProperty("units", "kilometers");
        trip.addProperty("language", "en-US");
        return trip;
    }

    private static JsonObject maneuver(int type, int begin, int end, String instruction, String post,
                                       double length, double time) {
        final JsonObject maneuver = new JsonObject();
        maneuver.addProperty("type", type);
        maneuver.addProperty("instruction", instruction);
        maneuver.addProperty("verbal_pre_transition_instruction", instruction);
        maneuver.addProperty("verbal_post_transition_instruction", post);
        maneuver.addProperty("time", time);
        maneuver.addProperty("length", length);
        maneuver.addProperty("begin_shape_index", begin);
        maneuver.addProperty("end_shape_index", end);
        return maneuver;
    }

    private static JsonObject summary(double length, double time) {
        final JsonObject summary = new JsonObject();
        summary.addProperty("length", length);
        summary.addProperty("time", time);
        return summary;
    }

    private static JsonObject error(String message) {
        final JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static double greatCircleKm(JsonObject from, JsonObject to) {
        final double lat1 = Math.toRadians(from.get("lat").getAsDouble());
        final double lat2 = Math.toRadians(to.get("lat").getAsDouble());
        final double dLat = lat2 - lat1;
        final double dLon = Math.toRadians(to.get("lon").getAsDouble() - from.get("lon").getAsDouble());
        final double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    /**
     * Encodes the points as a polyline with six decimal digits, latitude first in each pair.
     */
    private static String encodeShape(JsonObject... points) {
        final StringBuilder shape = new StringBuilder();
        long lastLat = 0;
        long lastLon = 0;
        for (JsonObject point : points) {
            final long lat = Math.round(point.get("lat").getAsDouble() * 1e6);
            final long lon = Math.round(point.get("lon").getAsDouble() * 1e6);
            encodeValue(lat - lastLat, shape);
            encodeValue(lon - lastLon, shape);
            lastLat = lat;
            lastLon = lon;
        }
        return shape.toString();
    }

    private static void encodeValue(long value, StringBuilder shape) {
        long rest = value < 0 ? ~(value << 1) : value << 1;
        while (rest >= 0x20) {
            shape.append((char) ((0x20 | (rest & 0x1f)) + 63));
            rest >>= 5;
        }
        shape.append((char) (rest + 63));
    }

    private static void respond(HttpExchange exchange, int status, JsonObject body) throws IOException {
        final byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
