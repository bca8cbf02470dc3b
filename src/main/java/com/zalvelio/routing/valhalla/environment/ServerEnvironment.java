/*
 * Supplies Valhalla connection settings by reading one environment variable per getter, anew on
 * every call, and substituting a fixed default when that variable is unset.
 */
package com.zalvelio.routing.valhalla.environment;

/**
 * Implementation of EnvironmentVariableReader backed by the system environment
 */
public class ServerEnvironment implements EnvironmentVariableReader {

    /**
     * Port returned by getPort only when VALHALLA_PORT is absent.
     */
    private static final int VALHALLA_LOCAL_PORT = 8002;

    @Override
    public String getProtocol() {
        var protocol = System.getenv("VALHALLA_PROTOCOL");
        return protocol != null ? protocol : "http";
    }

    @Override
    public String getHost() {
        var host = System.getenv("VALHALLA_HOST");
        return host != null ? host : "localhost";
    }

    @Override
    public int getPort() {

        var portString = System.getenv("VALHALLA_PORT");
        // Only an absent variable falls back to 8002; a set but non-numeric value such as "80a"
        // throws IllegalStateException instead of defaulting.
        if(portString == null) {
            return VALHALLA_LOCAL_PORT;
        }

        try {
            return Integer.parseInt(portString);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("Could not parse Valhalla port.", e);
        }

    }

    @Override
    public String getApiToken() {
        var apiToken = System.getenv("VALHALLA_API_TOKEN");
        // An unset token gives callers an empty string, never null.
        return apiToken != null ? apiToken : "";
    }

    @Override
    public String getRouteEndpoint() {
        var routeEndpoint = System.getenv("VALHALLA_ROUTE_ENDPOINT");
        return routeEndpoint != null ? routeEndpoint : "/route";
    }

}
