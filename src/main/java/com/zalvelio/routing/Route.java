package com.zalvelio.routing;

import com.vividsolutions.jts.geom.LineString;

import java.util.List;

/**
 * A route found by a Router: its line, its length in the given units and its maneuvers.
 */
public class Route {
    private final LineString lineString;
    private final double length;
    private final String units;
    private final List<Maneuver> maneuvers;

    public Route(LineString lineString, double length, String units, List<Maneuver> maneuvers) {
        this.lineString = lineString;
        this.length = length;
        this.units = units;
        this.maneuvers = maneuvers;
    }

    public LineString getLineString() {
        return lineString;
    }

    public double getLength() {
        return length;
    }

    public String getUnits() {
        return units;
    }

    public List<Maneuver> getManeuvers() {
        return maneuvers;
    }
}
