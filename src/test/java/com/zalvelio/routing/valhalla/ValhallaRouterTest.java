/*
 * Runs ValhallaRouter over HTTP against a ValhallaStandIn server, started once for the class on
 * the port of a fresh ServerEnvironment, so routers built on a fresh ServerEnvironment reach it.
 * That server answers each consecutive waypoint pair with a great-circle leg holding a start
 * maneuver and an arrival maneuver, so lengths, shapes and maneuver counts can be worked out by
 * hand. The error cases cover too few or null waypoints, a 404 path, a closed port and a missing
 * API token.
 */
package com.zalvelio.routing.valhalla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;
import com.zalvelio.datatypes.ManeuverType;
import com.zalvelio.routing.Route;
import com.zalvelio.routing.valhalla.constants.ValhallaMode;
import com.zalvelio.routing.valhalla.environment.ServerEnvironment;
import com.zalvelio.stubs.ValhallaStandIn;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

/**
 * Routes through ValhallaRouter against the stand-in server, configured as a caller would.
 */
public class ValhallaRouterTest {

    /** Kilometres along one degree of a meridian on the stand-in's sphere of radius 6371 km. */
    private static final double KM_PER_DEGREE = 111.19493;

    private static HttpServer server;

    private final GeometryFactory factory = new GeometryFactory();
    /**
     * JUnit creates a new instance for each test method, so each test gets its own router, all
     * aimed at the same port.
     */
    private final ValhallaRouter router = new ValhallaRouter(new ServerEnvironment(), ValhallaMode.AUTO);

    @BeforeClass
    public static void startServer() throws IOException {
        server = ValhallaStandIn.start(new ServerEnvironment());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private Point point(double lon, double lat) {
        return factory.createPoint(new Coordinate(lon, lat));
    }

    @Test
    public void routesFromStartToEnd() {
        // One degree north along a meridian gives a great-circle length of 6371 × π / 180 ≈
        // 111.19493 km, which is KM_PER_DEGREE.
        final Route route = router.getRoute(point(10.5, 3.25), point(10.5, 4.25));

        final LineString line = route.getLineString();
        // Coordinate equality compares x and y, so these checks confirm the shape decodes back to
        // longitude x and latitude y. The values 10.5, 3.25 and 4.25 are exact at six decimal
        // digits.
        assertEquals(new Coordinate(10.5, 3.25), line.getStartPoint().getCoordinate());
        assertEquals(new Coordinate(10.5, 4.25), line.getEndPoint().getCoordinate());
        assertEquals(KM_PER_DEGREE, route.getLength(), 1e-3);
        assertEquals("kilometers", route.getUnits());
        // One leg yields one start maneuver and one arrival maneuver.
        assertEquals(2, route.getManeuvers().size());
        assertEquals(ManeuverType.BEGIN_ROUTE, route.getManeuvers().get(0).getType());
        assertEquals("Head toward the destination.", route.getManeuvers().get(0).getInstruction());
        assertEquals(ManeuverType.ARRIVE_AT_DESTINATION, route.getManeuvers().get(1).getType());
        assertEquals("You have arrived at your destination.", route.getManeuvers().get(1).getInstruction());
    }

    @Test
    public void threeWaypointsGiveTheWholeTrip() {
        // Two one-degree legs double the length and give 2 maneuvers each, 4 in all, with the
        // arrival last.
        final Route route = router.getRoute(Arrays.asList(point(-20, 1), point(-20, 2), point(-20, 3)));

        final Coordinate[] expected = {new Coordinate(-20, 1), new Coordinate(-20, 2), new Coordinate(-20, 3)};
        // The legs' shapes hold 2 points each, yet only 3 coordinates are expected, so the router
        // must drop the point the first leg ends on, where the second leg begins.
        assertArrayEquals(expected, route.getLineString().getCoordinates());
        assertEquals(2 * KM_PER_DEGREE, route.getLength(), 1e-3);
        assertEquals(4, route.getManeuvers().size());
        assertEquals(ManeuverType.ARRIVE_AT_DESTINATION, route.getManeuvers().get(3).getType());
    }

    @Test
    public void refusesTooFewOrNullWaypointsUnservedPathsAndUnreachableServers() throws IOException {
        assertThrows(IllegalArgumentException.class, () -> router.getRoute(Collections.singletonList(point(0, 0))));
        assertThrows(IllegalArgumentException.class, () -> router.getRoute(point(0, 0), null));

        // The server answers any path other than its route endpoint with 404, and the test expects
        // that code in the IOException message.
        final URL unserved = new URL("http", "localhost", new ServerEnvironment().getPort(), "/nowhere");
        final IOException e = assertThrows(IOException.class, () -> ValhallaRouter.getResponseFromValhalla(unserved));
        assertTrue(e.getMessage().contains("404"));

        final int closedPort;
        // Port 0 binds a free port, and closing the socket at once leaves a port that most likely
        // has no listener, so connecting to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        final ServerEnvironment unreachableEnvironment = new ServerEnvironment() {
            @Override
            public int getPort() {
                return closedPort;
            }
        };
        final IllegalArgumentException unreachable = assertThrows(IllegalArgumentException.class,
                () -> new ValhallaRouter(unreachableEnvironment, ValhallaMode.AUTO).getRoute(point(0, 0), point(0, 1)));
        // The router is expected to wrap the connection's IOException as the cause of an
        // IllegalArgumentException.
        assertTrue(unreachable.getCause() instanceof IOException);
    }

    @Test
    public void sendsTheApiTokenAsApiKey() throws IOException {
        final ServerEnvironment tokenEnvironment = new ServerEnvironment() {
            @Override
            public int getPort() {
                // One above the default port, so this second server does not collide with the
                // class-wide one.
                return super.getPort() + 1;
            }

            @Override
            public String getApiToken() {
                return "secret";
            }
        };
        final HttpServer tokenServer = ValhallaStandIn.start(tokenEnvironment);
        try {
            final Point start = point(0, 0);
            final Point end = point(0, 1);
            assertEquals(KM_PER_DEGREE, new ValhallaRouter(tokenEnvironment, ValhallaMode.AUTO).getRoute(start, end).getLength(), 1e-3);

            // This environment uses the token server's port but the inherited getApiToken, so no
            // matching api_key is sent. The 403 reply must surface in the cause's message.
            final ServerEnvironment noTokenEnvironment = new ServerEnvironment() {
                @Override
                public int getPort() {
                    return tokenEnvironment.getPort();
                }
            };
            final IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                    () -> new ValhallaRouter(noTokenEnvironment, ValhallaMode.AUTO).getRoute(start, end));
            assertTrue(e.getCause().getMessage().contains("403"));
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the port bound for later
            // tests.
            tokenServer.stop(0);
        }
    }
}
