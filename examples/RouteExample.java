/*
 * Turns the command-line arguments, read as longitude and latitude pairs, into JTS points. It asks
 * a ValhallaRouter, built on a new ServerEnvironment in AUTO mode, for one route through them in
 * argument order. It then prints the route's length with its units, one line per maneuver giving
 * its type and instruction, and the route line as WKT.
 */
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Point;
import com.zalvelio.routing.Maneuver;
import com.zalvelio.routing.Route;
import com.zalvelio.routing.valhalla.ValhallaRouter;
import com.zalvelio.routing.valhalla.constants.ValhallaMode;
import com.zalvelio.routing.valhalla.environment.ServerEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Example: routes through the waypoints given as LON LAT pairs and prints the route.
 */
public class RouteExample {

    public static void main(String[] args) {
        // A route needs at least two waypoints, and an odd count would leave a longitude without a
        // latitude, so 2, 3 or 5 arguments print the usage while 4 or 6 go on.
        if (args.length < 4 || args.length % 2 != 0) {
            System.out.println("Usage: RouteExample LON LAT LON LAT [LON LAT ...]");
            return;
        }
        final GeometryFactory factory = new GeometryFactory();
        final List<Point> waypoints = new ArrayList<Point>();
        for (int i = 0; i < args.length; i += 2) {
            // Coordinate takes x then y, so each longitude becomes x and each latitude becomes y.
            waypoints.add(factory.createPoint(new Coordinate(Double.parseDouble(args[i]), Double.parseDouble(args[i + 1]))));
        }
        final Route route = new ValhallaRouter(new ServerEnvironment(), ValhallaMode.AUTO).getRoute(waypoints);
        System.out.println("Length: " + route.getLength() + " " + route.getUnits());
        for (Maneuver maneuver : route.getManeuvers()) {
            System.out.println(maneuver.getType() + ": " + maneuver.getInstruction());
        }
        System.out.println(route.getLineString().toText());
    }
}
