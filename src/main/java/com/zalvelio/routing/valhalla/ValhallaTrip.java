/*
 * Trip object parsed by Gson from the response's trip member, with each field filled from the JSON
 * member of the same name. The router reads legs, summary and units from it. The list getters
 * return unmodifiable views, so callers cannot change the stored lists. If a list was never set,
 * its getter throws NullPointerException.
 */
package com.zalvelio.routing.valhalla;

import java.util.Collections;
import java.util.List;

public class ValhallaTrip {
    private final String language;
    private final String units;
    private final String status_message;
    private final int status;

    private final List<ValhallaLocations> locations;
    private final List<ValhallaTripLegs> legs;
    private final ValhallaSummary summary;

    public ValhallaTrip(String language, String units, String status_message, int status,
                        List<ValhallaTripLegs> legs, ValhallaSummary summary, List<ValhallaLocations> locations) {
        this.language = language;
        this.units = units;
        this.status_message = status_message;
        this.status = status;
        this.legs = legs;
        this.summary = summary;
        this.locations = locations;
    }

    public String getLanguage() {
        return language;
    }

    public String getUnits() {
        return units;
    }

    public String getStatus_message() {
        return status_message;
    }

    public int getStatus() {
        return status;
    }

    public ValhallaSummary getSummary() {
        return summary;
    }

    public List<ValhallaLocations> getLocations() {
        return Collections.unmodifiableList(locations);
    }

    public List<ValhallaTripLegs> getLegs() {
        return Collections.unmodifiableList(legs);
    }
}
