/*
 * Tests the duration and expiration formatters in AuthUtils, the text round trip and building
 * rules of Route, and the route-normalising helpers. The parsing test captures log output by
 * attaching a java.util.logging handler to the Route class logger only for the duration of the
 * check. It removes the handler in a finally block, so later tests see the logger unchanged even
 * if an assertion fails.
 */
package com.fenvetro.security.auth;

import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.jupiter.api.Assertions.*;

class AuthUtilsTest {

    private static final InetAddress A = InetAddress.getLoopbackAddress();
    private static final InetAddress B = address("127.0.0.2");

    private static InetAddress address(String ip) {
        try {
            return InetAddress.getByName(ip);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void formatsTimeoutAndExpiration() {
        // 90061001 ms = 86400000 (1 day) + 3600000 (1 hour) + 60000 (1 minute) + 1000 (1 second) +
        // 1 ms. Zero units are left out, as the second case shows, and 0 gives "none".
        assertEquals("1 days 1 hours 1 minutes 1 seconds 1 millis", AuthUtils.formatTimeout(90061001));
        assertEquals("2 hours 5 seconds", AuthUtils.formatTimeout(2 * 3600 * 1000 + 5000));
        assertEquals("none", AuthUtils.formatTimeout(0));
        // Long.MAX_VALUE means no expiration; any other value uses the default MEDIUM date-time
        // format, checked here at epoch zero.
        assertEquals("never", AuthUtils.formatExpiration(Long.MAX_VALUE));
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(0L),
            AuthUtils.formatExpiration(0));
    }

    @Test
    void routeRoundTripSkipsAndLogsUnparseableAddress() {
        List<String> logged = new ArrayList<String>();
        Logger logger = Logger.getLogger(Route.class.getName());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        logger.addHandler(handler);
        try {
            // The null hop and the repeated A are dropped, so serialisation lists A and then B
            // before the destination, joined by "->".
            Route route = Route.create("dest", A, A, null, B);
            assertEquals("127.0.0.1->127.0.0.2->dest", route.serializeToString());
            // An entry that is not an address is skipped with exactly one log message, so parsing
            // still yields a route equal to the original.
            assertEquals(route, Route.deserializeFromString("127.0.0.1->[bad->127.0.0.2->dest"));
            assertEquals(Collections.singletonList("Unexpected address format: [bad"), logged);
        } finally {
            logger.removeHandler(handler);
        }
        // Null text parses to the shared EMPTY route, which serialises back to null and prints as
        // "N/A".
        assertSame(Route.EMPTY, Route.deserializeFromString(null));
        assertNull(Route.EMPTY.serializeToString());
        assertEquals("N/A", Route.EMPTY.toString());
    }

    @Test
    void routeAppendAndDestinationRules() {
        Route route = Route.create("dest", A);
        assertEquals("127.0.0.1->#", route.append(A).toString());
        assertEquals("127.0.0.1->127.0.0.2->next", route.append("next", B).toString());
        assertEquals("127.0.0.1->dest", route.toString());
        // getRealIpString gives the address text of this one-hop route, and null for a route
        // created with no arguments.
        assertEquals("127.0.0.1", route.getRealIpString());
        assertNull(Route.create().getRealIpString());
        // A destination containing the "->" separator is rejected, and so is an empty destination.
        assertThrows(IllegalArgumentException.class, () -> Route.create("a->b", A));
        assertThrows(IllegalArgumentException.class, () -> Route.create(""));
    }

    @Test
    void normalizeRouteDropsNullsAndConsecutiveDuplicates() {
        // Nulls are removed before repeats collapse, so A, null, A becomes a single A. Only
        // adjacent repeats collapse, so A, B, A keeps both As.
        assertEquals(Collections.singletonList(A), AuthUtils.normalizeRoute(Arrays.asList(A, null, A)));
        assertEquals(Arrays.asList(A, B, A), AuthUtils.makeRoute(A, A, null, B, B, A));
        assertEquals(Collections.emptyList(), AuthUtils.normalizeRoute(Collections.<InetAddress>singletonList(null)));
        // The list returned by makeRoute cannot be modified.
        assertThrows(UnsupportedOperationException.class, () -> AuthUtils.makeRoute(A, B).add(A));
    }

    @Test
    void appendToRouteSkipsNullAndRepeatedLastAddress() {
        // appendToRoute treats a null list as empty and ignores a null address. It collapses
        // adjacent duplicates already in the list and adds the address only when it differs from
        // the last one.
        assertEquals(Collections.singletonList(A), AuthUtils.appendToRoute(null, A));
        assertEquals(Collections.emptyList(), AuthUtils.appendToRoute(null, null));
        assertEquals(Collections.singletonList(A), AuthUtils.appendToRoute(Arrays.asList(A, A), null));
        assertEquals(Arrays.asList(A, B), AuthUtils.appendToRoute(Arrays.asList(A, B), B));
        assertEquals(Arrays.asList(A, B, A), AuthUtils.appendToRoute(Arrays.asList(A, B), A));
    }
}
