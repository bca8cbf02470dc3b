package com.zalvelio.routing;

/**
 * Something that influences the routes a Router finds.
 */
public interface Influence {
}
