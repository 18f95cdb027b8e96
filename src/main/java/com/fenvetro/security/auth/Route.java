package com.fenvetro.security.auth;

import com.fenvetro.logging.Logging;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Immutable class which specifies route of a client to server
 * by keeping set of IP addresses of intermediate and remote
 * servers.
 */
public class Route implements Serializable {

    private static final long serialVersionUID = -120183612481689298L;

    private static final Logging log = Logging.getLogging(Route.class);

    /**
     * UNKNOWN_DESTINATION and DELIMETER are compile-time constants, so they are usable here even
     * though they are declared below.
     */
    public static final Route EMPTY = create(Collections.<InetAddress>emptyList());

    /**
     * Can be used if destination is unknown, a destination is the last point in
     * the route chain presented in a string format.
     */
    private static final String UNKNOWN_DESTINATION = "#";

    /**
     * A point in the route chain presented in a string format which represents the point to which the client is connecting.
     */
    private final String destination;

    private final List<InetAddress> addressList;

    private static final String DELIMETER = "->";

    private Route(String destination, List<InetAddress> addressList) {
        // Destination must be non-empty and free of the delimiter, so serialized output splits
        // back into the same route. Otherwise this throws IllegalArgumentException.
        if (destination == null || "".equals(destination) || destination.contains(DELIMETER))
            throw new IllegalArgumentException("Illegal destination: \"" + destination + "\"");
        this.destination = destination;
        // Copies the list, so later changes to the caller's list don't alter this route. The list
        // never holds nulls or consecutive duplicates.
        this.addressList = Collections.unmodifiableList(new ArrayList<InetAddress>(addressList));
    }

    public static Route create(InetAddress ... addressList) {
        return create(UNKNOWN_DESTINATION, addressList);
    }

    public static Route create(List<InetAddress> addressList) {
        return create(UNKNOWN_DESTINATION, addressList);
    }

    public static Route create(String destination, InetAddress ... addressList) {
        return create(destination, Arrays.asList(addressList));
    }

    public static Route create(String destination, List<InetAddress> addressList) {
        return new Route(destination, AuthUtils.normalizeRoute(addressList));
    }

    /**
     * Parses route from its string representation in <br><b>
     *     &lt;addr_1->...->addr_n-1->destination> <br>
     * </b> format; addresses that can't be parsed are skipped.
     * Returns {@link #EMPTY} for <code>null</code>.
     */
    public static Route deserializeFromString(String s) {
        if (s == null)
            return EMPTY;
        String[] elements = s.split(DELIMETER);
        List<InetAddress> addressList = new ArrayList<InetAddress>();
        for (int i = 0; i < elements.length - 1; ++i)
            addressList.add(parseInetAddress(elements[i]));
        return create(elements[elements.length - 1], addressList);
    }

    private static InetAddress parseInetAddress(String s) {
        if (s == null)
            return null;
        try {
            // getByName resolves host names, which may need a DNS lookup. Literal IPs are only
            // parsed.
            return InetAddress.getByName(s.trim());
        } catch (UnknownHostException e) {
            log.error("Unexpected address format: " + s);
            return null;
        }
    }

    /**
     * Returns string representation of route in <br><b>
     *     &lt;addr_1->...->addr_n-1->destination> <br>
     * </b> format, or <code>null</code> when the route is empty and destination is
     *     {@link Route#UNKNOWN_DESTINATION}.
     */
    public String serializeToString() {
        // Returns null only for a route equal to EMPTY. deserializeFromString(null) gives EMPTY
        // back, so the round trip holds.
        if (UNKNOWN_DESTINATION.equals(destination) && addressList.isEmpty())
            return null;
        StringBuilder sb = new StringBuilder();
        for (InetAddress ip : addressList)
            sb.append(ip.getHostAddress()).append(DELIMETER);
        sb.append(destination);
        return sb.toString();
    }

    /**
     * Appends specified {@code inetAddress} to the current route,
     * result of appending is remembered in the returned route,
     * current instance is remained unchanged.
     * @param inetAddress address to append
     * @return new appended route
     */
    public Route append(InetAddress inetAddress) {
        // Resets the destination to "#" whatever the current one is.
        return append(UNKNOWN_DESTINATION, inetAddress);
    }

    /**
     * Appends specified {@code inetAddress} to the current route,
     * <strong>sets new destination</strong>;
     * result of appending is remembered in the returned route,
     * current instance is remained unchanged.
     * @param destination new destination of route
     * @param inetAddress address to append
     * @return new appended route
     */
    public Route append(String destination, InetAddress inetAddress) {
        // Appending null or the current last address leaves the address list unchanged.
        return new Route(destination, AuthUtils.appendToRoute(addressList, inetAddress));
    }

    /**
     * Returns list of IP addresses of intermediate and remote servers.
     * @return list of IP addresses
     */
    public List<InetAddress> getAddressList() {
        return addressList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Route route = (Route) o;

        // Equal routes need the same addresses in the same order and the same destination.
        if (addressList != null ? !addressList.equals(route.addressList) : route.addressList != null) return false;
        if (destination != null ? !destination.equals(route.destination) : route.destination != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = addressList != null ? addressList.hashCode() : 0;
        result = 31 * result + (destination != null ? destination.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        String str = serializeToString();
        return str == null ? "N/A" : str;
    }

    /**
     * Returns the first address of the route, or null when the route is empty.
     */
    public String getRealIpString() {
        return addressList.isEmpty() ? null : addressList.get(0).getHostAddress();
    }
}
