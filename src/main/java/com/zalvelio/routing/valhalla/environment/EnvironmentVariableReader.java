package com.zalvelio.routing.valhalla.environment;

/**
 * Reads environment variables related to the running the Valhalla service
 */
public interface EnvironmentVariableReader {

    /**
     * Getters return configured values; ServerEnvironment substitutes a default whenever one is
     * unset.
     */
    public String getProtocol();

    public String getHost();

    public int getPort();

    public String getApiToken();

    public String getRouteEndpoint();

}
