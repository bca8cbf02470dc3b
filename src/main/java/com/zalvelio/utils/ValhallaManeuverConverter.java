package com.zalvelio.utils;

import com.zalvelio.datatypes.ManeuverType;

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
        put(10, ManeuverType.RIGHT_TURN);
        put(9, ManeuverType.SLIGHT_RIGHT_TURN);
        put(11, ManeuverType.SHARP_RIGHT_TURN);

        /* Left turns */
        put(15, ManeuverType.LEFT_TURN);
        put(16, ManeuverType.SLIGHT_LEFT_TURN);
        put(14, ManeuverType.SHARP_LEFT_TURN);

        /* Traffic Circle */
        put(26, ManeuverType.ENTER_ROUNDABOUT);
        put(27, ManeuverType.EXIT_ROUNDABOUT);

        /* U-turns */
        put(12, ManeuverType.RIGHT_U_TURN);
        put(13, ManeuverType.LEFT_U_TURN);

        /* Start of route */
        put(1, ManeuverType.BEGIN_ROUTE);
        // Codes 1, 2 and 3 all map to BEGIN_ROUTE, so this conversion cannot be reversed.
        put(2, ManeuverType.BEGIN_ROUTE);
        put(3, ManeuverType.BEGIN_ROUTE);

        /* Arrive at destination */
        put(4, ManeuverType.ARRIVE_AT_DESTINATION);
        put(5, ManeuverType.ARRIVE_AT_DESTINATION_ON_RIGHT);
        put(6, ManeuverType.ARRIVE_AT_DESTINATION_ON_LEFT);

        /* Ramps */
        put(18, ManeuverType.TAKE_RIGHT_RAMP);
        put(19, ManeuverType.TAKE_LEFT_RAMP);
        // Code 17 maps to the sideless TAKE_RAMP, while 18 and 19 keep a side.
        put(17, ManeuverType.TAKE_RAMP);

        /* Exits */
        put(20, ManeuverType.TAKE_RIGHT_EXIT);
        put(21, ManeuverType.TAKE_LEFT_EXIT);

        /* Forks */
        put(22, ManeuverType.KEEP_STRAIGHT_AT_FORK);
        put(23, ManeuverType.KEEP_RIGHT_AT_FORK);
        put(24, ManeuverType.KEEP_LEFT_AT_FORK);

        /* Straight */
        put(8, ManeuverType.CONTINUE_STRAIGHT);

        /* Roads  */
        put(0, ManeuverType.UNKNOWN);
        // Codes 7 and 8 both become CONTINUE_STRAIGHT.
        put(7, ManeuverType.CONTINUE_STRAIGHT);
        put(25, ManeuverType.MERGE);

    }};

    /**
     * Converts an int code for a maneuver type used by Valhalla to ManeuverType,
     * falling back to UNKNOWN for unmapped codes
     */
    public static ManeuverType convertManeuverType(int valhallaManeuver) {
        // Unmapped codes, such as 99 or any negative, return UNKNOWN rather than null, so callers
        // need no null check; code 0 maps to UNKNOWN explicitly.
        return maneuverTypes.getOrDefault(valhallaManeuver, ManeuverType.UNKNOWN);
    }

}
