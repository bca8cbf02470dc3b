/*
 * One leg of a parsed trip: an encoded polyline shape that the router decodes into coordinates, a
 * summary, and the leg's maneuvers in order. getManeuvers returns a read-only view of the stored
 * list.
 */
package com.zalvelio.routing.valhalla;

import java.util.Collections;
import java.util.List;

public class ValhallaTripLegs {
    private final String shape;
    private final ValhallaSummary summary;
    private final List<ValhallaManeuvers> maneuvers;

    public ValhallaTripLegs(String shape, ValhallaSummary summary, List<ValhallaManeuvers> maneuvers) {
        this.shape = shape;
        this.summary = summary;
        this.maneuvers = maneuvers;
    }

    public String getShape() {
        return shape;
    }

    public ValhallaSummary getSummary() {
        return summary;
    }

    public List<ValhallaManeuvers> getManeuvers() {
        return Collections.unmodifiableList(maneuvers);
    }
}
