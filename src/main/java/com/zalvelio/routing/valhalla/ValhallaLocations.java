package com.zalvelio.routing.valhalla;

/**
 * One entry of the trip's "locations" array. Field names mirror the JSON keys Gson reads.
 */
public class ValhallaLocations {
    private final double lat;
    private final double lon;

    public ValhallaLocations(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
