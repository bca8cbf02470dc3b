/*
 * Costing modes; toString gives the lowercase name sent as the request's costing value.
 */
package com.zalvelio.routing.valhalla.constants;

public enum ValhallaMode {
    AUTO("auto");

    private final String name;

    ValhallaMode(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
