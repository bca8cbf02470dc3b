/*
 * Holds one immutable maneuver of a route: where it lies along the route's shape, its type, one
 * written and two verbal instructions, and its time and length. Every value is set once in the
 * constructor and only read back through getters. Nothing checks that the begin index is at most
 * the end index, or that time and length are non-negative.
 */
package com.zalvelio.routing;

import com.zalvelio.datatypes.ManeuverType;

/**
 * One maneuver of a route, spanning the route's shape from beginShapeIndex to endShapeIndex.
 */
public class Maneuver {
    private final int beginShapeIndex;
    private final int endShapeIndex;
    private final ManeuverType type;
    private final String instruction;
    private final String verbalPreTransitionInstruction;
    private final String verbalPostTransitionInstruction;
    private final double time;
    private final double length;

    /**
     * Several parameters share a type, so swapping two of them, such as the two verbal
     * instructions, still compiles. ValhallaConversionTest checks each getter against its own
     * argument position to catch that.
     */
    public Maneuver(int beginShapeIndex, int endShapeIndex, ManeuverType type, String instruction,
                    String verbalPreTransitionInstruction, String verbalPostTransitionInstruction,
                    double time, double length) {
        this.beginShapeIndex = beginShapeIndex;
        this.endShapeIndex = endShapeIndex;
        this.type = type;
        this.instruction = instruction;
        this.verbalPreTransitionInstruction = verbalPreTransitionInstruction;
        this.verbalPostTransitionInstruction = verbalPostTransitionInstruction;
        this.time = time;
        this.length = length;
    }

    public int getBeginShapeIndex() {
        return beginShapeIndex;
    }

    public int getEndShapeIndex() {
        return endShapeIndex;
    }

    public ManeuverType getType() {
        return type;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getVerbalPreTransitionInstruction() {
        return verbalPreTransitionInstruction;
    }

    public String getVerbalPostTransitionInstruction() {
        return verbalPostTransitionInstruction;
    }

    public double getTime() {
        return time;
    }

    public double getLength() {
        return length;
    }
}
