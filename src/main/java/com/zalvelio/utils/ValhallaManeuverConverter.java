/*
 * Translates Valhalla's integer maneuver codes into the project's ManeuverType values through one
 * static lookup table filled when the class loads. Several codes collapse onto one value, so
 * conversion cannot be reversed. Codes missing from the table and the explicit kNone entry both
 * come back as UNKNOWN, so callers cannot tell them apart.
 */
package com.zalvelio.utils;

import com.zalvelio.datatypes.ManeuverType;
import com.zalvelio.routing.valhalla.constants.ValhallaManeuverTypes;

import java.util.HashMap;

/**
 * Converts Valhalla maneuvers to internal project-wide maneuvers
 */
public class ValhallaManeuverConverter {

    /**
     * Parses Valhalla's specified maneuver int codes to instances of our ManeuverType enum
     */
    private static HashMap<Integer, ManeuverType> maneuverTypes = new HashMap<Integer, ManeuverType>(){{

        /* Right turns */
        put(ValhallaManeuverTypes.kRight, ManeuverType.RIGHT_TURN);
        // Slight and sharp variants keep their own values rather than merging into a plain turn.
        put(ValhallaManeuverTypes.kSlightRight, ManeuverType.SLIGHT_RIGHT_TURN);
        put(ValhallaManeuverTypes.kSharpRight, ManeuverType.SHARP_RIGHT_TURN);

        /* Left turns */
        put(ValhallaManeuverTypes.kLeft, ManeuverType.LEFT_TURN);
        put(ValhallaManeuverTypes.kSlightLeft, ManeuverType.SLIGHT_LEFT_TURN);
        put(ValhallaManeuverTypes.kSharpLeft, ManeuverType.SHARP_LEFT_TURN);

        /* Traffic Circle */
        put(ValhallaManeuverTypes.kRoundaboutEnter, ManeuverType.ENTER_ROUNDABOUT);
        // Entering and leaving a roundabout are separate values, so a route passing through one
        // yields two maneuvers.
        put(ValhallaManeuverTypes.kRoundaboutExit, ManeuverType.EXIT_ROUNDABOUT);

        /* U-turns */
        put(ValhallaManeuverTypes.kUturnRight, ManeuverType.RIGHT_U_TURN);
        put(ValhallaManeuverTypes.kUturnLeft, ManeuverType.LEFT_U_TURN);

        /* Start of route */
        put(ValhallaManeuverTypes.kStart, ManeuverType.BEGIN_ROUTE);
        // The side of the start is dropped: kStartRight and kStartLeft both become plain
        // BEGIN_ROUTE.
        put(ValhallaManeuverTypes.kStartRight, ManeuverType.BEGIN_ROUTE);
        put(ValhallaManeuverTypes.kStartLeft, ManeuverType.BEGIN_ROUTE);

        /* Arrive at destination */
        put(ValhallaManeuverTypes.kDestination, ManeuverType.ARRIVE_AT_DESTINATION);
        // Unlike the start codes, destination codes keep their side.
        put(ValhallaManeuverTypes.kDestinationRight, ManeuverType.ARRIVE_AT_DESTINATION_ON_RIGHT);
        put(ValhallaManeuverTypes.kDestinationLeft, ManeuverType.ARRIVE_AT_DESTINATION_ON_LEFT);

        /* Ramps */
        put(ValhallaManeuverTypes.kRampRight, ManeuverType.TAKE_RIGHT_RAMP);
        put(ValhallaManeuverTypes.kRampLeft, ManeuverType.TAKE_LEFT_RAMP);
        // A straight ramp gets the sideless TAKE_RAMP.
        put(ValhallaManeuverTypes.kRampStraight, ManeuverType.TAKE_RAMP);

        /* Exits */
        put(ValhallaManeuverTypes.kExitRight, ManeuverType.TAKE_RIGHT_EXIT);
        put(ValhallaManeuverTypes.kExitLeft, ManeuverType.TAKE_LEFT_EXIT);

        /* Forks */
        put(ValhallaManeuverTypes.kStayStraight, ManeuverType.KEEP_STRAIGHT_AT_FORK);
        put(ValhallaManeuverTypes.kStayRight, ManeuverType.KEEP_RIGHT_AT_FORK);
        put(ValhallaManeuverTypes.kStayLeft, ManeuverType.KEEP_LEFT_AT_FORK);

        /* Straight */
        put(ValhallaManeuverTypes.kContinue, ManeuverType.CONTINUE_STRAIGHT);

        /* Roads  */
        put(ValhallaManeuverTypes.kNone, ManeuverType.UNKNOWN);
        // kBecomes shares CONTINUE_STRAIGHT with kContinue, so the two are indistinguishable after
        // conversion.
        put(ValhallaManeuverTypes.kBecomes, ManeuverType.CONTINUE_STRAIGHT);
        put(ValhallaManeuverTypes.kMerge, ManeuverType.MERGE);

    }};

    /**
     * Converts an int code for a maneuver type used by Valhalla to ManeuverType,
     * falling back to UNKNOWN for unmapped codes
     */
    public static ManeuverType convertManeuverType(int valhallaManeuver) {
        // The int is boxed for the lookup, and any unmapped code, for example a negative one,
        // returns UNKNOWN rather than null, so callers need no null check.
        return maneuverTypes.getOrDefault(valhallaManeuver, ManeuverType.UNKNOWN);
    }

}
