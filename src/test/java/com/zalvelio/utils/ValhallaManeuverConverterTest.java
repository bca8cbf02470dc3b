/*
 * Checks ValhallaManeuverConverter.convertManeuverType on named ValhallaManeuverTypes codes. It
 * covers codes that map one to one, several codes that collapse into a single ManeuverType, and
 * codes that must fall back to UNKNOWN instead of throwing.
 */
package com.zalvelio.utils;

import static org.junit.Assert.assertEquals;

import com.zalvelio.datatypes.ManeuverType;
import com.zalvelio.routing.valhalla.constants.ValhallaManeuverTypes;
import org.junit.Test;

/**
 * Tests the mapping of Valhalla maneuver codes to ManeuverType.
 */
public class ValhallaManeuverConverterTest {

    @Test
    public void mapsCodesSharedCodesAndUnmappedCodes() {
        assertEquals(ManeuverType.SHARP_LEFT_TURN, ValhallaManeuverConverter.convertManeuverType(ValhallaManeuverTypes.kSharpLeft));
        assertEquals(ManeuverType.KEEP_STRAIGHT_AT_FORK, ValhallaManeuverConverter.convertManeuverType(ValhallaManeuverTypes.kStayStraight));
        // All three start variants are expected to give BEGIN_ROUTE, so the side a route starts
        // toward is lost in conversion.
        for (int code : new int[] {ValhallaManeuverTypes.kStart, ValhallaManeuverTypes.kStartRight, ValhallaManeuverTypes.kStartLeft}) {
            assertEquals(ManeuverType.BEGIN_ROUTE, ValhallaManeuverConverter.convertManeuverType(code));
        }
        // Both kBecomes and kContinue are expected to map to CONTINUE_STRAIGHT.
        assertEquals(ManeuverType.CONTINUE_STRAIGHT, ValhallaManeuverConverter.convertManeuverType(ValhallaManeuverTypes.kBecomes));
        assertEquals(ManeuverType.CONTINUE_STRAIGHT, ValhallaManeuverConverter.convertManeuverType(ValhallaManeuverTypes.kContinue));
        // A large code and a negative code must both give UNKNOWN rather than an exception.
        assertEquals(ManeuverType.UNKNOWN, ValhallaManeuverConverter.convertManeuverType(99));
        assertEquals(ManeuverType.UNKNOWN, ValhallaManeuverConverter.convertManeuverType(-1));
    }
}
