/*
 * Checks, without a server, both directions of ValhallaRouter's translation. The request text from
 * buildRequestJson is parsed back with Gson and inspected key by key. A ValhallaManeuvers built
 * from raw response values is converted to a Maneuver and compared field by field.
 */
package com.zalvelio.routing.valhalla;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Point;
import com.zalvelio.datatypes.ManeuverType;
import com.zalvelio.routing.Maneuver;
import org.junit.Test;

import java.util.Arrays;

/**
 * Tests the request JSON the router sends and the conversion of response maneuvers.
 */
public class ValhallaConversionTest {

    @Test
    public void requestJsonWritesPointXAsLonAndYAsLatWithCosting() {
        final GeometryFactory factory = new GeometryFactory();
        // Both points differ in every coordinate, and one longitude is negative, so a swapped lat
        // and lon or a lost sign shows up in the second location's checks.
        final Point start = factory.createPoint(new Coordinate(13.4, 52.5));
        final Point end = factory.createPoint(new Coordinate(-0.1, 51.5));

        final JsonObject json = JsonParser.parseString(
                ValhallaRouter.buildRequestJson(Arrays.asList(start, end), "auto")).getAsJsonObject();

        assertEquals("auto", json.get("costing").getAsString());
        final JsonObject second = json.getAsJsonArray("locations").get(1).getAsJsonObject();
        assertEquals(2, json.getAsJsonArray("locations").size());
        assertEquals(-0.1, second.get("lon").getAsDouble(), 0);
        assertEquals(51.5, second.get("lat").getAsDouble(), 0);
        // Exactly two keys are expected, lon and lat, so any extra per-location option the builder
        // adds fails here.
        assertEquals(2, second.size());
    }

    @Test
    public void convertToManeuverPassesFieldsThroughInOrder() {
        // The test expects code 10 to convert to RIGHT_TURN. Every other argument must come out in
        // the same position on Maneuver.
        final Maneuver maneuver = new ValhallaManeuvers(3, 7, 10, "Turn right.", "Turn right onto A.",
                "Continue for 2 kilometers.", 42.5, 1.25).convertToManeuver();

        assertEquals(3, maneuver.getBeginShapeIndex());
        assertEquals(7, maneuver.getEndShapeIndex());
        assertEquals(ManeuverType.RIGHT_TURN, maneuver.getType());
        assertEquals("Turn right.", maneuver.getInstruction());
        assertEquals("Turn right onto A.", maneuver.getVerbalPreTransitionInstruction());
        assertEquals("Continue for 2 kilometers.", maneuver.getVerbalPostTransitionInstruction());
        // A delta of 0 demands that the doubles pass through unchanged, with no unit conversion or
        // rounding.
        assertEquals(42.5, maneuver.getTime(), 0);
        assertEquals(1.25, maneuver.getLength(), 0);
    }
}
