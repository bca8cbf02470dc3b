package com.zalvelio.routing;

import com.vividsolutions.jts.geom.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds routes between waypoints, with optional influences on the routing.
 */
public interface Router {

    /**
     * Returns the route from the start waypoint to the end waypoint.
     */
    public Route getRoute(Point startWayPoint, Point endWayPoint);

    /**
     * Returns up to numAlternatives routes from the start waypoint to the end waypoint.
     */
    public ArrayList<Route> getRoute(Point startWayPoint, Point endWayPoint, int numAlternatives);

    /**
     * Returns the route through the waypoints, in list order.
     */
    public Route getRoute(List<Point> wayPoints);

    /**
     * Adds an influence on the routes found.
     */
    public void addInfluence(Influence influence);

    /**
     * Removes an influence added before.
     */
    public void removeInfluence(Influence influence);

    /**
     * Removes all influences.
     */
    public void clearInfluences();

    /**
     * Returns the influences in force.
     */
    public List<Influence> getInfluences();

    /**
     * Returns the points that bound the area this router covers.
     */
    public List<Point> getBounds();
}
