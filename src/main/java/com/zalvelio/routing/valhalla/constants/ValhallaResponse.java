/*
 * Top-level response shape for Gson: only the trip member is read and all others are ignored.
 */
package com.zalvelio.routing.valhalla.constants;

import com.zalvelio.routing.valhalla.ValhallaTrip;

public class ValhallaResponse {
    private final ValhallaTrip trip;

    public ValhallaResponse(ValhallaTrip trip) {
        this.trip = trip;
    }

    public ValhallaTrip getTrip() {
        return trip;
    }
}
