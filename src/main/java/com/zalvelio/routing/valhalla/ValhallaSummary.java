package com.zalvelio.routing.valhalla;

/**
 * The "summary" object of a trip or leg. The field name mirrors the JSON key Gson reads.
 */
public class ValhallaSummary {
    private final double length;

    public ValhallaSummary(double length) {
        this.length = length;
    }

    public double getLength() {
        return length;
    }
}
