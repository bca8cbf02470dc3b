/*
 * Holds one maneuver as parsed from a Valhalla trip leg and turns it into the routing package's
 * Maneuver. Gson fills the snake_case fields from JSON members of the same names.
 * convertToManeuver passes them on unchanged, except the integer type, which
 * ValhallaManeuverConverter maps.
 */
package com.zalvelio.routing.valhalla;

import com.zalvelio.routing.Maneuver;
import com.zalvelio.utils.ValhallaManeuverConverter;

public class ValhallaManeuvers {
    private final int begin_shape_index;
    private final double length;
    private final double time;
    private final int type;
    private final int end_shape_index;
    private final String instruction;
    private final String verbal_pre_transition_instruction;
    private final String verbal_post_transition_instruction;

    public ValhallaManeuvers(int begin_shape_index, int end_shape_index, int type, String instruction, String verbal_pre_transition_instruction, String verbal_post_transition_instruction, double time, double length) {
        this.begin_shape_index = begin_shape_index;
        this.length = length;
        this.time = time;
        this.type = type;
        this.end_shape_index = end_shape_index;
        this.instruction = instruction;
        this.verbal_pre_transition_instruction = verbal_pre_transition_instruction;
        this.verbal_post_transition_instruction = verbal_post_transition_instruction;
    }

    /**
     * The arguments are not in field order: begin and end indexes, type, the three instruction
     * texts, then time before length, which matches this class's constructor.
     */
    public Maneuver convertToManeuver() {
        return new Maneuver(this.begin_shape_index, this.end_shape_index, ValhallaManeuverConverter.convertManeuverType(this.type), this.instruction,
                this.verbal_pre_transition_instruction, this.verbal_post_transition_instruction, this.time, this.length);
    }
}
