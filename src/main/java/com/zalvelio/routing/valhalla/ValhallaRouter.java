/*
 * Computes routes by calling a Valhalla HTTP service. getRoute serializes the waypoints and the
 * fixed costing mode into a json query parameter, adds the protocol, host, port, path and optional
 * API key from the environment reader, and sends a GET request. The response body is parsed with
 * Gson into a trip, each leg becomes a Route, and the legs are then joined into one Route.
 * Alternatives and influences throw UnsupportedOperationException. The reader and mode are set
 * once in the constructor and are the only state.
 */
package com.zalvelio.routing.valhalla;

import com.google.gson.Gson;
import com.zalvelio.routing.Influence;
import com.zalvelio.routing.Maneuver;
import com.zalvelio.routing.Route;
import com.zalvelio.routing.Router;
import com.zalvelio.routing.valhalla.constants.ValhallaMode;
import com.zalvelio.routing.valhalla.constants.ValhallaResponse;
import com.zalvelio.routing.valhalla.environment.EnvironmentVariableReader;
import com.zalvelio.utils.DecodePolyline;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateList;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.impl.CoordinateArraySequence;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.http.client.utils.URIBuilder;

public class ValhallaRouter implements Router {
    private final EnvironmentVariableReader reader;
    private final ValhallaMode mode;

    /**
     * Both arguments are checked here, so later calls use reader and mode without null checks.
     */
    public ValhallaRouter(EnvironmentVariableReader reader, ValhallaMode mode) {
        if (reader == null) {
            throw new IllegalArgumentException("Environment variable reader required!");
        }
        this.reader = reader;
        if (mode == null) {
            throw new IllegalArgumentException("Mode cannot be null.");
        }
        this.mode = mode;
    }

    /**
     * For points (13.4, 52.5) and (13.5, 52.6) in AUTO mode, the json parameter is
     * {"locations":[{"lon":13.4,"lat":52.5},{"lon":13.5,"lat":52.6}],"costing":"auto"}, and
     * URIBuilder percent-encodes it in the query string.
     */
    private URL buildUrl(final Collection<Point> wayPoints) throws URISyntaxException, MalformedURLException {
        final URIBuilder uriBuilder = new URIBuilder();

        uriBuilder.setScheme(reader.getProtocol());
        uriBuilder.setHost(reader.getHost());
        uriBuilder.setPort(reader.getPort());
        uriBuilder.setPath(reader.getRouteEndpoint());
        uriBuilder.addParameter("json", buildRequestJson(wayPoints, mode.toString()));
        final String apiToken = reader.getApiToken();
        // The api_key parameter is added only for a non-empty token, so without a token the query
        // carries just json.
        if (!apiToken.isEmpty()) {
            uriBuilder.addParameter("api_key", apiToken);
        }

        return uriBuilder.build().toURL();
    }

    private static ValhallaTrip getValhallaTrip(String responseJson) {
        return new Gson().fromJson(responseJson, ValhallaResponse.class).getTrip();
    }

    /**
     * The leg's encoded shape string is decoded into coordinates, and the line keeps them in the
     * order DecodePolyline returns them.
     */
    private static LineString getCoordinateLineStringFromLeg(ValhallaTripLegs leg) {
        final Collection<Coordinate> decodedCoordinates = DecodePolyline.decodePoints(leg.getShape());
        return new GeometryFactory().createLineString(new CoordinateArraySequence(
                decodedCoordinates.toArray(new Coordinate[decodedCoordinates.size()]))
        );
    }

    private static List<Maneuver> getResponseManeuvers(ValhallaTripLegs leg) {
        List<Maneuver> responseManeuvers = new ArrayList<Maneuver>();
        for (ValhallaManeuvers valhallaManeuvers : leg.getManeuvers()) {
            responseManeuvers.add(valhallaManeuvers.convertToManeuver());
        }

        return responseManeuvers;
    }

    /**
     * Every leg's Route gets the length and units of the whole trip summary, not the leg's own
     * summary, so all legs carry the same length.
     */
    private static Route buildRoute(ValhallaTrip valhallaTrip, ValhallaTripLegs leg) {
        return new Route(
                getCoordinateLineStringFromLeg(leg),
                valhallaTrip.getSummary().getLength(),
                valhallaTrip.getUnits(),
                getResponseManeuvers(leg));
    }

    /**
     * Builds one Route per leg in leg order; the joining loop in getRoute(List) depends on that
     * order.
     */
    private static List<Route> getRoutes(String responseJson) {
        final ValhallaTrip valhallaTrip = getValhallaTrip(responseJson);

        List<Route> routes = new ArrayList<Route>();
        for (ValhallaTripLegs leg : valhallaTrip.getLegs()) {
            routes.add(buildRoute(valhallaTrip, leg));
        }

        return routes;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Route getRoute(Point startWayPoint, Point endWayPoint) {
        if (startWayPoint == null || endWayPoint == null) {
            throw new IllegalArgumentException("Start and end points must not be null.");
        }
        return getRoute(Arrays.asList(startWayPoint, endWayPoint));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList<Route> getRoute(Point startWayPoint, Point endWayPoint, int numAlternatives) {
        throw new UnsupportedOperationException("Alternative routes are not supported!");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addInfluence(Influence influence) {
        throw new UnsupportedOperationException("Influences are not supported with Valhalla routing");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeInfluence(Influence influence) {
        throw new UnsupportedOperationException("Influences are not supported with Valhalla routing");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearInfluences() {
        throw new UnsupportedOperationException("Influences are not supported with Valhalla routing");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Influence> getInfluences() {
        throw new UnsupportedOperationException("Influences are not supported with Valhalla routing");
    }

    /**
     * Bounds are not provided by this router; always returns null.
     */
    @Override
    public List<Point> getBounds() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Route getRoute(List<Point> wayPoints) {
        // One waypoint or none cannot form a leg, so the request is refused before any network
        // call.
        if (wayPoints.size() < 2) {
            throw new IllegalArgumentException("There must be at least 2 waypoints.");
        }

        try {
            final String responseJson = getResponseFromValhalla(buildUrl(wayPoints));
            // The legs' routes join, in leg order, into one route through all the waypoints.
            final List<Route> routes = getRoutes(responseJson);
            final CoordinateList coordinates = new CoordinateList();
            final List<Maneuver> maneuvers = new ArrayList<Maneuver>();
            for (Route route : routes) {
                // Passing false makes CoordinateList skip a coordinate equal to the last one
                // added. If leg one ends at point C and leg two starts at C, C appears once in the
                // joined line.
                coordinates.add(route.getLineString().getCoordinates(), false);
                maneuvers.addAll(route.getManeuvers());
            }
            // The first route's length is already the whole trip length, which buildRoute set for
            // every leg, so it is used as is rather than summed. A response with no legs makes
            // get(0) throw IndexOutOfBoundsException, which is not caught here.
            return new Route(new GeometryFactory().createLineString(coordinates.toCoordinateArray()),
                    routes.get(0).getLength(), routes.get(0).getUnits(), maneuvers);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Error building the server URL", e);
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not get route due to connection error", e);
        }
    }

    /**
     * Return the JSON required by Valhalla
     *
     * @param waypoints List of server waypoints
     * @param costing   Mode
     */
    public static String buildRequestJson(Collection<Point> waypoints, String costing) {

        // Point X is written as longitude and Y as latitude. The two-argument Location leaves
        // street and type null, so Gson omits them.
        final List<ValhallaRequest.Location> locations = new ArrayList<ValhallaRequest.Location>(waypoints.size());
        for (Point point : waypoints) {
            locations.add(new ValhallaRequest.Location(point.getX(), point.getY()));
        }
        return new Gson().toJson(new ValhallaRequest(locations, costing));
    }

    public static String getResponseFromValhalla(URL url) throws IOException {
        if (url == null) {
            throw new IllegalArgumentException("URL cannot be null");
        }

        StringBuilder sb = new StringBuilder();
        final HttpURLConnection connection = ValhallaRouter.createConnection(url);
        assert connection != null;

        // Any status other than 200 releases the connection and becomes an IOException carrying
        // the code, before the body is read.
        final int responseCode = connection.getResponseCode();
        if (responseCode != 200) {
            connection.disconnect();
            throw new IOException(String.format("Non-200 response from server: %1$d", responseCode));
        }

        // The body is decoded as UTF-8 and try-with-resources closes the reader. The connection is
        // disconnected only after a full read, and a read failure is rethrown with its cause kept.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                connection.getInputStream(), StandardCharsets.UTF_8))) {

            // readLine drops line terminators, so the lines are joined without newlines; this
            // changes only whitespace between JSON tokens.
            for (String serverResponse = bufferedReader.readLine(); serverResponse != null; serverResponse = bufferedReader.readLine()) {
                sb.append(serverResponse);
            }
            connection.disconnect();
            return sb.toString();
        } catch (IOException e) {
            throw new IOException("Error reading buffered response.", e);
        }
    }

    /**
     * The reader's protocol must give an HTTP or HTTPS URL, because the connection is cast to
     * HttpURLConnection. connect opens the link, and the caller's getResponseCode then reads the
     * status. Any IOException here is wrapped in a connection-failure message.
     */
    private static HttpURLConnection createConnection(URL url) throws IOException {
        try {
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            return connection;
        } catch (IOException e) {
            throw new IOException("Could not connect to Valhalla endpoint.", e);
        }
    }
}
