/*
 * Decodes one fixed three-point string and compares each point's x with the expected longitude and
 * its y with the expected latitude, within 1e-9.
 */
package com.zalvelio.utils;

import static org.junit.Assert.assertEquals;

import com.vividsolutions.jts.geom.Coordinate;
import org.junit.Test;

import java.util.List;

/**
 * Tests DecodePolyline on a known six-digit polyline.
 */
public class DecodePolylineTest {

    @Test
    public void decodesLatitudeFirstPairsAtSixDigitsAsLongitudeX() {
        final List<Coordinate> points = DecodePolyline.decodePoints("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        // Each row is longitude then latitude, the reverse of the latitude-first order inside the
        // encoded pairs.
        final double[][] expected = {{-12.02, 3.85}, {-12.095, 4.07}, {-12.6453, 4.3252}};
        assertEquals(expected.length, points.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], points.get(i).x, 1e-9);
            assertEquals(expected[i][1], points.get(i).y, 1e-9);
        }
    }
}
