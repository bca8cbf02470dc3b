package com.zalvelio.utils;

import com.vividsolutions.jts.geom.Coordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes an encoded polyline with six decimal digits, latitude before longitude in each pair.
 */
public class DecodePolyline {

    private static final double PRECISION = 1e6;

    /**
     * Returns the points in order, with x as longitude and y as latitude.
     */
    public static List<Coordinate> decodePoints(String encoded) {
        final List<Coordinate> points = new ArrayList<Coordinate>();
        final int[] index = {0};
        long lat = 0;
        long lon = 0;
        while (index[0] < encoded.length()) {
            lat += nextValue(encoded, index);
            lon += nextValue(encoded, index);
            points.add(new Coordinate(lon / PRECISION, lat / PRECISION));
        }
        return points;
    }

    /**
     * Reads one zigzag-encoded value of five-bit chunks, each offset by 63, moving index past it.
     */
    private static long nextValue(String encoded, int[] index) {
        long result = 0;
        int shift = 0;
        int chunk;
        do {
            chunk = encoded.charAt(index[0]++) - 63;
            result |= (long) (chunk & 0x1f) << shift;
            shift += 5;
        } while (chunk >= 0x20);
        return (result & 1) != 0 ? ~(result >> 1) : result >> 1;
    }
}
