/*
 * Request body that the router serializes with Gson into the json query parameter sent to
 * Valhalla: a list of locations plus a costing name. Field names become the JSON member names.
 * Gson omits null fields by default, so street and type appear only when they are given.
 */
package com.zalvelio.routing.valhalla;

import java.util.List;

public class ValhallaRequest {
    private final List<Location> locations;
    private final String costing;

    public static class Location {
        private final double lon;
        private final double lat;
        private final String street;
        private final String type;

        public Location(double longitude, double latitude, String street) {
            this.lon = longitude;
            this.lat = latitude;
            this.street = street;
            this.type = null;
        }

        /**
         * The router uses this form, so each location in its JSON has only lon and lat.
         */
        public Location(double longitude, double latitude) {
            this.lon = longitude;
            this.lat = latitude;
            this.street = null;
            this.type = null;
        }

        public Location(double longitude, double latitude, String street, String type) {
            this.lon = longitude;
            this.lat = latitude;
            this.street = street;
            this.type = type;
        }
    }

    public ValhallaRequest(List<Location> locations, String costing) {
        this.locations = locations;
        this.costing = costing;
    }
}
